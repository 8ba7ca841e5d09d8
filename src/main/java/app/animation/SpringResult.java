package app.animation;

/** A spring's value and velocity after a step. */
public final class SpringResult {
    public float value;
    public float velocity;
}
