/*
 * Checks the raw terms AnnotationSuggestionInterface returns, printed as uri(prefix,'Local'), and
 * that a concept with no suggestions gives an empty set, not itself.
 */
package dfki.km.medico.reasoning;

import static dfki.km.medico.reasoning.AnnotationSuggestionEndpointTest.FMADL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.explanation.qpl.rmi.QPLServer;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Raw suggestion terms, and the rules' answer for a concept they know nothing of.
 */
public class AnnotationSuggestionInterfaceTest {

    /**
     * Started once for the class, before any test queries it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        QPLServer.main(new String[0]);
    }

    @Test
    public void suggestsRawTerms() {
        // The fmadl prefix in these strings comes from this JVM's QPLNSMap, which Solution uses
        // when printing a URI term.
        assertEquals(new TreeSet<String>(Arrays.asList("uri(fmadl,'Left_lung')", "uri(fmadl,'Lingula_of_left_lung')", "uri(fmadl,'Thorax')")),
                AnnotationSuggestionInterface.getInstance().getSuggestions(FMADL + "Upper_lobe_of_left_lung"));
    }

    @Test
    public void unknownConceptGivesNoSuggestionNotItself() {
        assertTrue(AnnotationSuggestionInterface.getInstance().getSuggestions(FMADL + "Heart").isEmpty());
    }
}
