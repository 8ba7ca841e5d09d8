package behaviortracker;

/** The behaviour tracker: store is the log store in use, fallback the one used when store is null. */
public class Tracker {
    public Object store;
    public Object fallback;
}
