package app.markers;

/** Marks a read-only collection or iterator (Kotlin's KMappedMarker). */
public interface ReadOnlyMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
