/*
 * Checks the suggestion endpoint with and without a rule-engine server. When unreachable, it
 * reports no reasoner and echoes the queried URI as its only suggestion. After QPLServer.main
 * binds an engine over RMI, reconnect succeeds and the suggestions become the full fmadl URIs of
 * related regions.
 */
package dfki.km.medico.reasoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.explanation.qpl.rmi.QPLServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Runs in a JVM of its own: no server answers until the test starts one.
 */
public class AnnotationSuggestionEndpointTest {

    static final String FMADL = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

    @Test
    public void suggestsFullUrisFromTheServerAndTheUriItselfWithoutOne() throws Exception {
        AnnotationSuggestionEndpoint endpoint = AnnotationSuggestionEndpoint.getInstance();
        assertFalse(endpoint.isReasonerAvailable());
        assertEquals(Collections.singleton(FMADL + "Upper_lobe_of_left_lung"), endpoint.getSuggestions(FMADL + "Upper_lobe_of_left_lung"));

        // The server stays bound until the JVM stops, so the offline checks must come first.
        QPLServer.main(new String[0]);
        assertTrue(endpoint.reconnect());
        assertEquals(new TreeSet<String>(Arrays.asList(FMADL + "Left_lung", FMADL + "Lingula_of_left_lung", FMADL + "Thorax")),
                endpoint.getSuggestions(FMADL + "Upper_lobe_of_left_lung"));
    }
}
