// Stand-in for compose ui's AndroidComposeView: the served ui-android class file is unreadable for javac 25
// ("undeclared type variable"), so the Java callers get this view group: the attached views in Q1 and their layout-bounds flag.
package androidx.compose.ui.platform;

import android.content.Context;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.T_2;

public class AndroidComposeView extends ViewGroup {
    /** The compose views attached to a window. */
    public static final T_2 Q1 = new T_2();
    public static final Companion Companion = new Companion();
    public static final Companion Companion_2 = Companion;

    private boolean showLayoutBounds;

    public AndroidComposeView(Context context) {
        super(context);
    }

    public boolean getShowLayoutBounds() {
        return showLayoutBounds;
    }

    public void setShowLayoutBounds(boolean show) {
        showLayoutBounds = show;
    }

    /** Invalidates this view and every view below it. */
    public void invalidateDescendants() {
        invalidateAll(this);
    }

    private static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (Q1) {
            Q1.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (Q1) {
            Q1.remove(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public static final class Companion {
        /** Whether the system shows layout bounds (the debug.layout property). */
        public boolean a() {
            return SystemProperties.getBoolean("debug.layout", false);
        }
    }
}
