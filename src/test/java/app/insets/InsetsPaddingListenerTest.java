package app.insets;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Insets;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.L0_2;
import app.ui.misc.MultiRoleHandler;
import com.google.android.material.bottomappbar.BottomAppBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import support.RelativeInsets;

@RunWith(RobolectricTestRunner.class)
public class InsetsPaddingListenerTest {
    @Test
    public void systemInsetsAreAddedToTheViewsRelativePadding() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        MultiRoleHandler bar = new MultiRoleHandler(new BottomAppBar(context), 23);
        InsetsPaddingListener listener = new InsetsPaddingListener(true, true, true, bar);
        View view = new View(context);
        L0_2 insets = new L0_2(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());

        L0_2 result = listener.s(view, insets, new RelativeInsets(1, 2, 3, 4));

        assertSame(insets, result);
        assertEquals(11, view.getPaddingStart());
        assertEquals(2, view.getPaddingTop());
        assertEquals(33, view.getPaddingEnd());
        assertEquals(44, view.getPaddingBottom());
    }
}
