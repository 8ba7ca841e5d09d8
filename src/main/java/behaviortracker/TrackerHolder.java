package behaviortracker;

public final class TrackerHolder {
    public static final Tracker instance = new Tracker();

    private TrackerHolder() {
    }
}
