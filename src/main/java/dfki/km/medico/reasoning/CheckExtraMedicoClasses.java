/*
 * Command-line check that connects to the QPL service, reads an OWL file into an RDF2Go model and,
 * for each subject of a regional_part_of statement, asks body_region(subject, X). The bindings are
 * gathered per subject in a sorted map and printed at the end. main must set the static service
 * before checkBodyRegion can be used. Printing follows the outer try, so whatever was gathered
 * before a failure is still printed.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.rmi.QPLConnector;
import de.dfki.km.explanation.qpl.rmi.QPLService;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class CheckExtraMedicoClasses {

    private static final Logger logger = Logger.getLogger(BodyRegionReasonerClient.class.getCanonicalName());

    /**
     * Assigned only in main; checkBodyRegion depends on it being set first.
     */
    private static QPLService service;
    /**
     * Keyed by subject URI; a subject found in several statements is queried again and its entry
     * overwritten.
     */
    private static Map<String, Set<String>> results = new TreeMap<String,Set<String>>();
    
    /**
     * Queries the body regions of every subject of a regional_part_of statement in the
     * extra Medico classes ontology and prints them.
     */
    public static void main(String[] args) {
        // DEBUG on the root logger makes the per-binding debug lines of checkBodyRegion visible.
        Logger.getRootLogger().setLevel(Level.DEBUG);

        try {
            service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
            QPLNSMap.getInstance().put("fma", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");

            Model m = RDF2Go.getModelFactory().createModel();
            m.open();
            // Read errors print a stack trace and do not stop the run; the model then holds fewer
            // or no statements, and fewer subjects are checked.
            try (FileInputStream in = new FileInputStream("src/test/resources/extra-medico-classes-OWL-Full.owl")) {
                m.readFrom(in);
            } catch (ModelRuntimeException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the predicate is fixed; any subject and object match.
            ClosableIterator<Statement> iter = m.findStatements(Variable.ANY, new URIImpl("http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#regional_part_of"), Variable.ANY);
            while (iter.hasNext()) {
                String conceptUri = iter.next().getSubject().toString();
                // A RemoteException here ends the loop and reaches the outer catch, so only
                // subjects checked before it appear in the output.
                Set<String> result = checkBodyRegion(conceptUri);
                results.put(conceptUri, result);
            }
            iter.close();
            m.close();

        } catch (Exception e) {
            e.printStackTrace();
            logger.fatal("Could not connect to the XSB-QPL2 server!");
        }  
        for (String key : results.keySet()) {
            System.out.println(key + " => " + results.get(key));
        }
    }

    /**
     * Returns the raw string of each X binding, unchanged and sorted, or an empty set when none;
     * unlike AnnotationSuggestionEndpoint it has no fallback and lets RemoteException reach the
     * caller.
     */
    public static Set<String> checkBodyRegion(String anatomicalConceptUri) throws RemoteException {
        logger.debug("checking '" + anatomicalConceptUri + "'");
        Set<String> results = new TreeSet<String>();
        CompoundBuilder cb = new CompoundBuilder("body_region");
        cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
        cb.addVariable("X");
        
        List<Solution> solutions = service.allSolutions(cb.build());
        for (Solution s : solutions) {
            logger.debug(anatomicalConceptUri + " => " + s.getValueAsTerm("X").toString());
            results.add(s.getValueAsTerm("X").toString());
        }
        return results;
    }
}
