package constraints;

/** The scheduler that owns a WorkConstraintsTracker; the tracker only keeps it. */
public interface WorkConstraintsScheduler {
}
