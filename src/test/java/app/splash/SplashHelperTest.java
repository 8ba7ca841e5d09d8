package app.splash;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashHelperTest {
    @Test
    public void fromApi33OnlyTheThemeIsAppliedAndTheDecorViewIsLeftUnwatched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int theme = ReflectionHelpers.getField(activity, "mThemeResource");
        SplashHelper helper = new SplashHelper(activity);

        helper.applyTheme();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertNull(ReflectionHelpers.getField(decor, "mOnHierarchyChangeListener"));
        assertEquals(theme, (int) ReflectionHelpers.getField(activity, "mThemeResource"));
    }
}
