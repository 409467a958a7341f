/*
 * Exposes suggestions from a remote QPL rule engine for an anatomical concept URI through one
 * lazily created shared instance. Building the instance calls reconnect, which registers namespace
 * prefixes, loads the engine config and records whether a service was obtained. getSuggestions
 * checks that flag, asks annotation_suggestions(uri, X) and turns each X binding back into a full
 * URI. When no engine is connected or the remote call fails, the input URI is returned as the only
 * suggestion.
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
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class AnnotationSuggestionEndpoint {

    /**
     * Null until the first getInstance call, then reused for every later call.
     */
    private static AnnotationSuggestionEndpoint instance = null;

    /**
     * Set only by reconnect; getSuggestions decides from this flag, not from service.
     */
    private boolean reasonerAvailable = false;

    private QPLService service = null;

    private static final Logger logger = Logger.getLogger(AnnotationSuggestionEndpoint.class.getCanonicalName());

    /**
     * Only the first call builds the object and so attempts a connection; later calls do not
     * reconnect, so callers must call reconnect themselves to retry.
     */
    public static AnnotationSuggestionEndpoint getInstance() {
        if (instance == null) {
            instance = new AnnotationSuggestionEndpoint();
        }
        return instance;
    }

    /**
     * A failed connection does not throw here; it only leaves reasonerAvailable false.
     */
    protected AnnotationSuggestionEndpoint() {
        reconnect();
    }

    /**
     * Can be called again, for instance after the engine was started, and replaces service and the
     * availability flag with the result of the new attempt.
     */
    public boolean reconnect() {
        QPLNSMap.getInstance().put("fmadl", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
        QPLNSMap.getInstance().put("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
        QPLNSMap.getInstance().put("fmamed", "http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#");
        
        // establish connection to our QPL server
        if ( ! new File("src/main/resources/config/qpl.xml").exists()) {
            logger.warn("Config file for XSB QPL missing; should be src/main/resources/config/qpl.xml");
        }
        // Any exception, from loading the config or from connecting, is caught and leaves service
        // null.
        try {
            service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
        } catch (Exception e) {
            service = null;
            logger.warn("Could not connect to XSB QPL Rule Engine. Did you start the engine?");
        }
        if (service != null) {
            reasonerAvailable = true;
            logger.info("Successfully established connection to XSB QPL rule engine!");
        } else {
            reasonerAvailable = false;
        }
        
        return reasonerAvailable;
    }
    
    public boolean isReasonerAvailable() {
        return reasonerAvailable;
    }

    /**
     * The TreeSet keeps the suggestions sorted and without duplicates.
     */
    public Set<String> getSuggestions(String anatomicalConceptUri) {
        Set<String> results = new TreeSet<String>();

        if (reasonerAvailable) {
            logger.debug("checking '" + anatomicalConceptUri + "'");
            CompoundBuilder cb = new CompoundBuilder("annotation_suggestions");
            // The concept goes in as a URI term, and the unbound X collects one binding per
            // solution.
            cb.addTerm(QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
            cb.addVariable("X");
            List<Solution> solutions = null;
            try {
                solutions = service.allSolutions(cb.build());
            } catch (RemoteException e) {
                // solutions stays null here, so the fallback below returns the input URI.
                logger.warn("Error during query on central rule engine!");
            }
            if (solutions != null) {
                for (Solution s : solutions) {
                    logger.debug("\t" + s.getValueAsTerm("X").toString());
                    results.add(manglePrologResult(s.getValueAsTerm("X").toString()));
                }
                // An answered query with no solutions returns an empty set; the input-URI fallback
                // applies only when the query failed.
                return results;
            } else {
                results.add(anatomicalConceptUri);
            }
        } else {
            results.add(anatomicalConceptUri);
        }

        return results;
    }

    /**
     * Expands only the fmadl prefix, e.g. uri(fmadl,'Heart') becomes the fmadl namespace URI
     * followed by Heart; terms with other prefixes lose only their closing "')".
     */
    private String manglePrologResult(String s) {
        s = s.replace("uri(fmadl,'", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
        s = s.replace("')", "");
        return s.trim();
    }
}
