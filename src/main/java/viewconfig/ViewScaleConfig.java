package viewconfig;

/** Scale shared by the face screen's views. */
public final class ViewScaleConfig {
    public static float scale = 1.0f;
}
