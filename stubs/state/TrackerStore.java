// Stand-in for a renamed CameraX internal holder (state.TrackerStore; CameraX is not served): the shared trackers J_2.m() writes.
package state;

import analytics.Trackers;

public final class TrackerStore {
    public static Trackers trackers;
}
