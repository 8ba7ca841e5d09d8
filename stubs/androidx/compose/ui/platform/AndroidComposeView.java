// Stand-in for compose ui's AndroidComposeView: the served ui-android class file is unreadable for javac 25
// ("undeclared type variable"), so the Java callers get this view group; only View's own members are used.
package androidx.compose.ui.platform;

import android.content.Context;
import android.view.ViewGroup;

public class AndroidComposeView extends ViewGroup {
    public AndroidComposeView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
