// Stand-in for the rule-engine library's RMI client.
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

/**
 * Looks up the rule-engine service at the host, port and name of a config.
 */
public class QPLConnector {

    /**
     * Throws when no service answers there.
     */
    public static QPLService getQPLService(QPLConfig config) throws RemoteException, NotBoundException {
        return (QPLService) LocateRegistry.getRegistry(config.getProperty("host"),
                Integer.parseInt(config.getProperty("port"))).lookup(config.getProperty("name"));
    }
}
