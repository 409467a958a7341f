// Stand-in for the rule-engine library's remote service.
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.j2p.Solution;

import alice.tuprolog.Term;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The rule engine as an RMI service.
 */
public interface QPLService extends Remote {

    /**
     * @return every solution of the goal; an empty list when there is none
     */
    List<Solution> allSolutions(Term goal) throws RemoteException;
}
