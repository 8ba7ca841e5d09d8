package tracking;

import java.util.Map;

/** Tracking service slot of the bio services: a registered one records the events it is given. */
public interface TrackingService {
    /** Records one event by its attributes, e.g. a dialog's reason and the choice made. */
    void record(Map<String, String> event);
}
