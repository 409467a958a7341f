// Stand-in for the rule-engine library's loader.
package de.dfki.km.explanation.qpl;

import de.dfki.km.explanation.qpl.util.QPLConfig;

/**
 * Creates local rule engines.
 */
public class QPLLoader {

    /**
     * @return a new in-process engine; it reads no setting of the config
     */
    public static QPLEngine getEngine(QPLConfig config) {
        return new QPLEngine();
    }
}
