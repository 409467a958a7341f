/*
 * Runs a local QPL engine over a fixed set of files and logs every statement of the inferred
 * model. It creates the engine from its config, loads two rule files, asserts the statements read
 * from an RDF file, and then reads back the inferred model. All paths are relative to the working
 * directory, and any missing file or engine error leaves main with an exception.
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

public class ClassicalFmaView {

	private static Logger logger = Logger.getLogger( ClassicalFmaView.class.getCanonicalName () );
	
	public static void main(String[] args) throws Exception {
		
		logger.info( "init engine..." );
		QPLEngine con = QPLLoader.getEngine( QPLConfig.load( new File( "config/qpl.xml" ) ) );
				
		logger.info( "load horn rules..." );
		con.loadDyn( new File( "resource/classicalFmaViewRules.P" ) );
		
		logger.info( "load transformation rules..." );
		con.loadRules( new File( "resource/classicalFmaViewTransformation.P" ) );
		
		ModelFactory mf = StaticBinding.getModelFactory();
		Model m = mf.createModel();		
		m.open();
		logger.info( "assert spatial relation instances in extended FMA formalism..." );
		// The stream is closed right after reading, even when readFrom throws.
		try (FileInputStream in = new FileInputStream( new File( "resource/extendedFmaRelation.rdf" ) )) {
			m.readFrom( in );
		}
		
		// Facts are asserted after both rule files are loaded, and the inferred model is read only
		// after this.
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
			
			// The separator goes only between statements, never after the last one.
			if( it.hasNext() )
			{
				logger.info("---------------------------------");	
			}
		}		
		it.close();
		m.close();
	}

}
