package app.animation;

import java.util.ArrayList;

/**
 * A value driven by a spring on the shared AnimationScheduler. lastFrameTime 0 marks the first
 * frame; pendingPosition Float.MAX_VALUE means no pending target; applyValue shows a value.
 */
public class AnimatedValue {
    private static final ThreadLocal<AnimationScheduler> SCHEDULER = ThreadLocal.withInitial(AnimationScheduler::new);

    public final SpringForce spring = new SpringForce();
    public final ArrayList<Object> endListeners = new ArrayList<>();
    public long lastFrameTime;
    public float value;
    public float velocity;
    public float pendingPosition = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    public float maxValue = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    public boolean startValueSet;
    public float shownValue;

    /** The scheduler of the calling thread. */
    public static AnimationScheduler getScheduler() {
        return SCHEDULER.get();
    }

    public void applyValue(float value) {
        shownValue = value;
    }
}
