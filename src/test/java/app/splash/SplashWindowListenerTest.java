package app.splash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.window.SplashScreenView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashWindowListenerTest {
    @Test
    public void listenerLeavesTheDecorViewOnceTheSplashViewArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        SplashWindowListener listener = new SplashWindowListener(activity);
        decor.setOnHierarchyChangeListener(listener);

        decor.addView(new TextView(activity)); // not a splash view: still listening
        assertSame(listener, ReflectionHelpers.getField(decor, "mOnHierarchyChangeListener"));

        decor.addView(new SplashScreenView(activity));
        assertNull(ReflectionHelpers.getField(decor, "mOnHierarchyChangeListener"));
    }
}
