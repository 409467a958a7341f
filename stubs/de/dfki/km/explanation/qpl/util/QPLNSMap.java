// Stand-in for the rule-engine library's namespace prefix map.
package de.dfki.km.explanation.qpl.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The namespace prefixes of this JVM, used to print URI terms as uri(prefix,'Local').
 */
public class QPLNSMap {

    private static final QPLNSMap instance = new QPLNSMap();

    /** Namespace to the prefix last registered for it. */
    private final Map<String, String> prefixes = new HashMap<String, String>();

    public static QPLNSMap getInstance() {
        return instance;
    }

    public synchronized void put(String prefix, String namespace) {
        prefixes.put(namespace, prefix);
    }

    /**
     * @return the prefix registered for the namespace, or null
     */
    public synchronized String getPrefix(String namespace) {
        return prefixes.get(namespace);
    }
}
