// Stand-in for drawerlayout's DrawerLayout internals under a renamed class (drawer.DrawerLayout): the served class keeps findDrawerWithGravity, cancelChildViewTouch and LayoutParams.isPeeking package-private.
package drawer;

import android.view.View;
import android.view.ViewGroup;

public class DrawerLayout {
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean c;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public androidx.drawerlayout.widget.DrawerLayout view;

    public int getWidth() {
        return view.getWidth();
    }

    public int getDrawerLockMode(View drawer) {
        return view.getDrawerLockMode(drawer);
    }

    public void invalidate() {
        view.invalidate();
    }

    public void closeDrawer(View drawer) {
        view.closeDrawer(drawer);
    }

    public View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof androidx.drawerlayout.widget.DrawerLayout.LayoutParams
                    && (((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) params).gravity & gravity) == gravity) {
                return child;
            }
        }
        return null;
    }

    public void cancelChildViewTouch() {
    }
}
