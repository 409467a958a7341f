/*
 * Demo run of the classical FMA view that uses a local QPL engine created from config/qpl.xml. It
 * loads special QPL rules and transformation rules from the project resources, asserts the
 * statements of one test OWL file, and logs subject, predicate and object of every inferred
 * statement. The steps keep that order: engine, then rules, then facts, then the inferred model.
 * Any missing file or engine error propagates out of main.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.QPLLoader;
import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.impl.StaticBinding;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;

/**
 * Demo class for the classical FMA view use case.
 */
public class ClassicalFmaViewClient {

	private static Logger logger = Logger.getLogger( ClassicalFmaViewClient.class.getCanonicalName () );
	
	public static void main(String[] args) throws Exception {
		
		logger.info( "init engine..." );
		// The config path differs from the src/main/resources path of the rule files below; all
		// are resolved against the working directory.
		QPLEngine con = QPLLoader.getEngine( QPLConfig.load( new File( "config/qpl.xml" ) ) );
				
		logger.info( "load special QPL rules..." );
		con.loadDyn( new File( "src/main/resources/config/qpl.P" ) );
		
		logger.info( "load transformation rules..." );
		con.loadRules( new File( "src/main/resources/rules/classicalFmaView.P" ) );
		
		ModelFactory mf = StaticBinding.getModelFactory();
		Model m = mf.createModel();		
		m.open();
		logger.info( "assert spatial relation instances in extended FMA formalism..." );
		// Try-with-resources closes the stream after reading; a read failure propagates out of
		// main before anything is asserted.
		try (FileInputStream in = new FileInputStream( new File( "src/test/resources/1.3.12.2.1107.5.1.4.24322.4.0.152050426161881.owl" ) )) {
			m.readFrom( in );
		}
		
		// The model is asserted only after both rule files are loaded, so those rules are in place
		// before getInfModel is called.
		con.asserta( m );
		
		logger.info( "get inferred model..." );
	
		Model result = con.getInfModel();
		ClosableIterator<Statement> it = result.iterator();
		while( it.hasNext() )
		{
			Statement stmt = it.next();
			logger.info( "Subject: " + stmt.getSubject() );
			logger.info( "Predicate: " + stmt.getPredicate() );
			logger.info( "Object: " + stmt.getObject() );
			
			// Prints the separator between statements only, not after the last one.
			if( it.hasNext() )
			{
				logger.info("---------------------------------");	
			}
		}		
		it.close();
		m.close();
	}
}
