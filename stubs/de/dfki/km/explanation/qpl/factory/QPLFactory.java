// Stand-in for the rule-engine library's term factory, on tuProlog terms.
package de.dfki.km.explanation.qpl.factory;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;

import org.ontoware.rdf2go.model.node.URI;

/**
 * Creates the Prolog terms that stand for RDF nodes.
 */
public class QPLFactory {

    private static final QPLFactory instance = new QPLFactory();

    public static QPLFactory getInstance() {
        return instance;
    }

    /**
     * @return uri('full URI'), whatever prefix its namespace has
     */
    public Term getURITerm(URI uri) {
        return new Struct("uri", new Struct(uri.toString()));
    }
}
