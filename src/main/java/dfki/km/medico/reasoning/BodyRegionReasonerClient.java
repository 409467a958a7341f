package dfki.km.medico.reasoning;

/**
 * Names the logger of CheckExtraMedicoClasses.
 */
public class BodyRegionReasonerClient {
}
