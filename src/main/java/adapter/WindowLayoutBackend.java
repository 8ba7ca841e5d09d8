package adapter;

/** Source of window layout information for the app's windows. */
public interface WindowLayoutBackend {
}
