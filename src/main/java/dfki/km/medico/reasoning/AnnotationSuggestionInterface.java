/*
 * Wraps a remote rule-engine service, obtained over RMI from a config file, behind one lazily
 * created instance, and asks it which concepts to suggest for an anatomical concept URI.
 * Construction calls reconnect, which registers namespace prefixes, tries to obtain the service
 * and records the outcome in reasonerAvailable. getSuggestions checks that flag before querying.
 * If there is no connection or the remote query throws, the input URI itself is returned as the
 * only suggestion.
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

public class AnnotationSuggestionInterface {


  // ===========================================================================
  // static methods, members etc.
  //

  private static AnnotationSuggestionInterface instance = null;

  // ===========================================================================
  // other members

  private boolean reasonerAvailable = false;
  /**
   * Null whenever the most recent reconnect attempt failed; only used while reasonerAvailable is
   * true.
   */
  private QPLService service = null;

  // ===========================================================================


  private static final Logger logger = Logger.getLogger( AnnotationSuggestionInterface.class.getCanonicalName() );

  // ############################################################################

  public static AnnotationSuggestionInterface getInstance() {
    // The first call builds the instance, which tries to connect at once; later calls reuse it
    // even if that attempt failed, so callers must call reconnect to retry.
    if( instance == null )
      instance = new AnnotationSuggestionInterface();
    return instance;
  }

  // ============================================================================


  /** constructor is protected; use getInstance() (singleton)
   */
  protected AnnotationSuggestionInterface() {
    reconnect();
  }

  // ----------------------------------------------------------------------------

  /** (re)establish the connection to the reasoner
   */
  public boolean reconnect() {

    // Prefixes go into a shared namespace map before connecting; repeated reconnects put the same
    // values again.
    QPLNSMap.getInstance().put("fmadl", "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#");
    QPLNSMap.getInstance().put("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
    QPLNSMap.getInstance().put("fmamed", "http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#");

    try {
      // The config path is relative to the working directory; any exception from loading or
      // connecting leaves service null.
      service = QPLConnector.getQPLService(QPLConfig.load(new File("src/main/resources/config/qpl.xml")));
    } catch (Exception e) {
      service = null;
      logger.warn("Could not connect to XSB QPL Rule Engine. Did you start the engine?");
    }

    // The flag reflects only whether the last attempt produced a service, not whether the link is
    // still alive later.
    if(service != null) {
      reasonerAvailable = true;
      logger.info("Successfully established connection to XSB QPL rule engine!");

    }
    else
      reasonerAvailable = false;

    return reasonerAvailable;
  }

  // ============================================================================

  /** @return true if the connection to the reasoner is currently established
   */
  public boolean isReasonerAvailable() {
    return reasonerAvailable;
  }

  // ============================================================================

  /** ask the reasoner for suggestions for the given concept
   *
   * @param anatomicalConceptUri URI of the anatomical concept
   * @return the suggestions, or the given URI itself if the reasoner gave none
   */
  public Set<String> getSuggestions(String anatomicalConceptUri) {
    // TreeSet keeps suggestions sorted and drops duplicate answers.
    Set<String> results = new TreeSet<String>();

    if(reasonerAvailable) {
      logger.debug("checking '" + anatomicalConceptUri + "'");
      // Builds the goal annotation_suggestions(<uri>, X); each solution binds X to one suggested
      // concept.
      CompoundBuilder cb = new CompoundBuilder( "annotation_suggestions" );
      cb.addTerm( QPLFactory.getInstance().getURITerm(new URIImpl(anatomicalConceptUri)));
      cb.addVariable("X");
      List<Solution> solutions = null;
      try {
        solutions = service.allSolutions(cb.build());
      } catch (RemoteException e) {
        logger.warn("Error during query on central rule engine!");
      }
      // Solutions stay null only when the remote call threw, which triggers the fallback; an empty
      // list instead yields an empty set.
      if( solutions != null ) {

        for (Solution s : solutions ) {
          logger.debug("\t" + s.getValueAsTerm("X").toString() );
          results.add(s.getValueAsTerm("X").toString());
        }
        return results;
      }
      else
        results.add(anatomicalConceptUri);
    }
    else
      results.add(anatomicalConceptUri);
    return results;
  }

  // ============================================================================

}
