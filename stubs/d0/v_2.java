// Stand-in for compose foundation's WindowInsetsHolder under its R8-renamed name (d0.v_2; no artifact holds it): u its insets listener, t the count of its users.
package d0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsAnimationCompat;

public abstract class v_2 {
    public int t;
    public Listener u;

    public abstract static class Listener extends WindowInsetsAnimationCompat.Callback
            implements OnApplyWindowInsetsListener, View.OnAttachStateChangeListener {
        protected Listener() {
            super(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        }
    }
}
