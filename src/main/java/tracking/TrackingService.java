package tracking;

/** Tracking service slot of the bio services. */
public interface TrackingService {
}
