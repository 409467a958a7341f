/*
 * Checks the statements each class's main logs, collected by a log4j appender on the logger named
 * after the class. Each "Subject: " message is joined with the next two into "subject predicate
 * object". Another test moves a data file away and expects FileNotFoundException.
 */
package dfki.km.medico.reasoning;

import static dfki.km.medico.reasoning.AnnotationSuggestionEndpointTest.FMADL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

/**
 * The statements of the inferred view that each main logs.
 */
public class ClassicalFmaViewTest {

    /**
     * Runs the main of the class and returns the statements it logs, as "subject predicate object"
     * with the fmadl namespace left out.
     */
    private static Set<String> loggedStatements(Class<?> mainClass) throws Exception {
        final List<String> messages = new ArrayList<String>();
        Logger.getLogger(mainClass.getCanonicalName()).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                messages.add(event.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });
        // The cast makes the empty array the single argument rather than the varargs array;
        // exceptions from main arrive wrapped in InvocationTargetException.
        mainClass.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        Set<String> statements = new TreeSet<String>();
        for (int i = 0; i < messages.size(); i++) {
            // Each subject message must be followed by two more: 9 characters drop "Subject: ",
            // then the first 11 and 8 characters of the next two are dropped, and the set ignores
            // order and duplicates.
            if (messages.get(i).startsWith("Subject: ")) {
                statements.add((messages.get(i).substring(9) + " " + messages.get(i + 1).substring(11) + " "
                        + messages.get(i + 2).substring(8)).replace(FMADL, ""));
            }
        }
        return statements;
    }

    @Test
    public void classicalFmaViewLogsTheRelationsAndTheirTransitiveSteps() throws Exception {
        // Lingula_of_left_lung regional_part_of Left_lung is the transitive step through
        // Upper_lobe_of_left_lung.
        assertEquals(new TreeSet<String>(Arrays.asList("Left_lung adjacent_to Heart",
                "Lingula_of_left_lung regional_part_of Left_lung", "Lingula_of_left_lung regional_part_of Upper_lobe_of_left_lung",
                "Upper_lobe_of_left_lung regional_part_of Left_lung")), loggedStatements(ClassicalFmaView.class));
    }

    @Test
    public void classicalFmaViewClientLogsTheRelationsOfTheAnnotatedConcepts() throws Exception {
        assertEquals(new TreeSet<String>(Arrays.asList("Heart superior_to Liver", "Left_lung adjacent_to Heart")),
                loggedStatements(ClassicalFmaViewClient.class));
    }

    @Test
    public void classicalFmaViewThrowsWhenAFileIsMissing() throws Exception {
        // These are relative paths, so the test must run from the project root.
        File data = new File("resource/extendedFmaRelation.rdf");
        File moved = new File("target/extendedFmaRelation.rdf");
        assertTrue(data.renameTo(moved));
        try {
            // Called directly, not by reflection, so the exception is not wrapped.
            assertThrows(FileNotFoundException.class, () -> ClassicalFmaView.main(new String[0]));
        } finally {
            // In finally, so the file is back for other tests even if the assertion fails.
            assertTrue(moved.renameTo(data));
        }
    }
}
