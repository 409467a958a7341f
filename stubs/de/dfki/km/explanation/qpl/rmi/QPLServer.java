/*
 * Stand-in for the XSB QPL rule-engine server: a QPLEngine (on tuProlog) offered over RMI.
 */
package de.dfki.km.explanation.qpl.rmi;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.QPLLoader;
import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;

/**
 * Loads the rule and RDF files that the config lists into an engine, and binds it in an RMI
 * registry on the config's port, where it answers until the JVM is stopped.
 */
public class QPLServer {

    private static final Logger logger = Logger.getLogger(QPLServer.class.getCanonicalName());

    /** Held here so that neither is collected while the server runs. */
    private static QPLEngine engine;
    private static Registry registry;

    /**
     * @param args the config file, by default src/main/resources/config/qpl.xml
     */
    public static void main(String[] args) throws Exception {
        QPLConfig config = QPLConfig.load(new File(args.length > 0 ? args[0] : "src/main/resources/config/qpl.xml"));
        engine = QPLLoader.getEngine(config);
        for (String rules : config.getProperty("rules", "").split("\\s+")) {
            if (!rules.isEmpty()) {
                engine.loadRules(new File(rules));
            }
        }
        for (String rdf : config.getProperty("rdf", "").split("\\s+")) {
            if (!rdf.isEmpty()) {
                Model model = RDF2Go.getModelFactory().createModel();
                model.open();
                try (InputStream in = new FileInputStream(rdf)) {
                    model.readFrom(in);
                }
                engine.asserta(model);
            }
        }
        System.setProperty("java.rmi.server.hostname", config.getProperty("host"));
        registry = LocateRegistry.createRegistry(Integer.parseInt(config.getProperty("port")));
        registry.bind(config.getProperty("name"), UnicastRemoteObject.exportObject(engine, 0));
        logger.info("Rule engine ready at " + config.getProperty("host") + ":" + config.getProperty("port") + "/" + config.getProperty("name"));
    }
}
