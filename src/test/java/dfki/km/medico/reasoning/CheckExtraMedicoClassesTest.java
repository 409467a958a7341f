/*
 * Runs CheckExtraMedicoClasses.main against a freshly started rule-engine server and captures what
 * it prints. It compares only the lines that begin with a subject URI, in printed order, after
 * shortening the two FMA namespaces to fma: and fmamed:.
 */
package dfki.km.medico.reasoning;

import static dfki.km.medico.reasoning.AnnotationSuggestionEndpointTest.FMADL;
import static org.junit.Assert.assertEquals;

import de.dfki.km.explanation.qpl.rmi.QPLServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CheckExtraMedicoClassesTest {

    @Test
    public void printsTheBodyRegionsOfEachSubject() throws Exception {
        QPLServer.main(new String[0]);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            CheckExtraMedicoClasses.main(new String[0]);
        } finally {
            // Restored in finally so that a failing main does not leave later tests printing into
            // the buffer.
            System.setOut(out);
        }
        List<String> lines = new ArrayList<String>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("http")) {
                lines.add(line.replace(FMADL, "fma:").replace("http://bioontology.org/projects/ontologies/fma/fmaOwlMedico_2_0#", "fmamed:"));
            }
        }
        // A list is compared, so the order of the printed subject lines matters as well as their
        // regions.
        assertEquals(Arrays.asList("fma:Left_lung => [uri(fma,'Thorax')]",
                "fma:Lingula_of_left_lung => [uri(fma,'Left_lung'), uri(fma,'Thorax'), uri(fma,'Upper_lobe_of_left_lung')]",
                "fma:Upper_lobe_of_left_lung => [uri(fma,'Left_lung'), uri(fma,'Thorax')]",
                "fmamed:Left_hilar_region => [uri(fma,'Left_lung'), uri(fma,'Thorax')]",
                "fmamed:Left_upper_thoracic_region => [uri(fma,'Thorax')]"), lines);
    }
}
