// Annotation suggestions, new and old version, from the running rule-engine server.
import dfki.km.medico.reasoning.*
String concept = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#Upper_lobe_of_left_lung"
System.out.println(AnnotationSuggestionEndpoint.getInstance().getSuggestions(concept))
System.out.println(AnnotationSuggestionInterface.getInstance().getSuggestions(concept))
/exit
