// Stand-in for the Java-to-Prolog library's goal builder, on tuProlog terms.
package de.dfki.km.j2p.builder;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Var;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the compound term functor(arguments...) from terms and named variables.
 */
public class CompoundBuilder {

    private final String functor;

    private final List<Term> arguments = new ArrayList<Term>();

    public CompoundBuilder(String functor) {
        this.functor = functor;
    }

    public void addTerm(Term term) {
        arguments.add(term);
    }

    public void addVariable(String name) {
        arguments.add(new Var(name));
    }

    public Term build() {
        return new Struct(functor, arguments.toArray(new Term[0]));
    }
}
