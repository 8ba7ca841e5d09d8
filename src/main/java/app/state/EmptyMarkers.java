/*
 * Each static field is its own instance, so code can tell the three markers apart by identity; the
 * class holds no state.
 */
package app.state;

// Three distinct marker singletons
public final class EmptyMarkers implements StateMarker, MarkerKind
{
   public static final EmptyMarkers first = new EmptyMarkers();
   public static final EmptyMarkers second = new EmptyMarkers();
   public static final EmptyMarkers third = new EmptyMarkers();
}
