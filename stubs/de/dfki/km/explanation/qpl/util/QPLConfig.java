// Stand-in for the rule-engine library's settings class: a java.util.Properties XML file.
package de.dfki.km.explanation.qpl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the rule engine: host, port and name of the server, and the rule and RDF files it
 * loads (space-separated paths).
 */
public class QPLConfig extends Properties {

    /**
     * Reads the settings from a Properties XML file; a missing file throws.
     */
    public static QPLConfig load(File file) throws IOException {
        QPLConfig config = new QPLConfig();
        try (InputStream in = new FileInputStream(file)) {
            config.loadFromXML(in);
        }
        return config;
    }
}
