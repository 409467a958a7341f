// Stand-in for the Java-to-Prolog library's solution: the variable bindings of one answer.
package de.dfki.km.j2p;

import de.dfki.km.explanation.qpl.util.QPLNSMap;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;

import java.io.Serializable;
import java.util.Map;

/**
 * One solution of a goal, sent from the engine to its caller.
 */
public class Solution implements Serializable {

    private final Map<String, Term> values;

    public Solution(Map<String, Term> values) {
        this.values = values;
    }

    /**
     * @return the value bound to the variable; a URI whose namespace has a prefix in this JVM's
     *         QPLNSMap prints as uri(prefix,'Local')
     */
    public Term getValueAsTerm(String name) {
        Term value = values.get(name);
        if (value instanceof Struct && ((Struct) value).getName().equals("uri") && ((Struct) value).getArity() == 1) {
            String uri = ((Struct) ((Struct) value).getArg(0)).getName();
            int split = Math.max(uri.lastIndexOf('#'), uri.lastIndexOf('/')) + 1;
            final String prefix = QPLNSMap.getInstance().getPrefix(uri.substring(0, split));
            final String local = uri.substring(split);
            if (prefix != null) {
                return new Struct("uri", new Struct(prefix), new Struct(local)) {
                    @Override
                    public String toString() {
                        return "uri(" + prefix + ",'" + local + "')";
                    }
                };
            }
        }
        return value;
    }
}
