package app.state;

/** Marker type of the state singletons (EmptyMarkers). */
public interface StateMarker {
}
