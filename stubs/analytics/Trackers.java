// Stand-in for a renamed CameraX internal (analytics.Trackers; CameraX is not served): the value CameraInfoInternal (J_2) m() stores.
package analytics;

public final class Trackers {
}
