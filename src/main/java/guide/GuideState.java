package guide;

/** What the guide animation of the face screen shows. */
public enum GuideState {
    PROCESSING
}
