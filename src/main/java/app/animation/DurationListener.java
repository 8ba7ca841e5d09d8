package app.animation;

import android.animation.ValueAnimator;

/** Listens to changes of the animator duration scale. */
public interface DurationListener extends ValueAnimator.DurationScaleChangeListener {
}
