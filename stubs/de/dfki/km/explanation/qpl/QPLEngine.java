/*
 * Stand-in for the rule engine of the QPL library: the Prolog work is done by tuProlog.
 * Each RDF statement is a fact triple(S, P, O); the transformation rules define the inferred view
 * as inferred(S, P, O). A URI is the term uri('full URI'), a literal literal('value').
 */
package de.dfki.km.explanation.qpl;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.rmi.QPLService;
import de.dfki.km.j2p.Solution;

import alice.tuprolog.Prolog;
import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Theory;
import alice.tuprolog.Var;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * A local, in-process rule engine, which the stand-in server also offers as a QPLService.
 */
public class QPLEngine implements QPLService {

    private final Prolog prolog = new Prolog();

    /**
     * Consults a Prolog file; a missing file or a syntax error throws.
     */
    public synchronized void loadDyn(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            prolog.addTheory(new Theory(in));
        }
    }

    /**
     * Consults a file of transformation rules.
     */
    public void loadRules(File file) throws Exception {
        loadDyn(file);
    }

    /**
     * Puts each statement of the model in front as a fact triple(S, P, O).
     */
    public synchronized void asserta(Model model) {
        for (Statement statement : model) {
            prolog.solve(new Struct("asserta", new Struct("triple", toTerm(statement.getSubject()),
                    toTerm(statement.getPredicate()), toTerm(statement.getObject()))));
        }
    }

    /**
     * @return a model with a statement for each solution of inferred(S, P, O)
     */
    public Model getInfModel() throws Exception {
        Model model = RDF2Go.getModelFactory().createModel();
        model.open();
        for (Map<String, Term> values : solve(new Struct("inferred", new Var("S"), new Var("P"), new Var("O")))) {
            model.addStatement(toNode(values.get("S")).asResource(), toNode(values.get("P")).asURI(), toNode(values.get("O")));
        }
        return model;
    }

    public List<Solution> allSolutions(Term goal) throws RemoteException {
        List<Solution> solutions = new ArrayList<Solution>();
        try {
            for (Map<String, Term> values : solve(goal)) {
                solutions.add(new Solution(values));
            }
        } catch (Exception e) {
            throw new RemoteException("Query failed: " + goal, e);
        }
        return solutions;
    }

    private synchronized List<Map<String, Term>> solve(Term goal) throws Exception {
        List<Map<String, Term>> all = new ArrayList<Map<String, Term>>();
        SolveInfo info = prolog.solve(goal);
        while (info.isSuccess()) {
            Map<String, Term> values = new HashMap<String, Term>();
            for (Var var : info.getBindingVars()) {
                values.put(var.getName(), var.getTerm());
            }
            all.add(values);
            if (!info.hasOpenAlternatives()) {
                break;
            }
            info = prolog.solveNext();
        }
        return all;
    }

    private static Term toTerm(Node node) {
        if (node instanceof URI) {
            return QPLFactory.getInstance().getURITerm(node.asURI());
        }
        return new Struct("literal", new Struct(node.asLiteral().getValue()));
    }

    private static Node toNode(Term term) {
        Struct struct = (Struct) term;
        String value = ((Struct) struct.getArg(0)).getName();
        return struct.getName().equals("uri") ? new URIImpl(value) : new PlainLiteralImpl(value);
    }
}
