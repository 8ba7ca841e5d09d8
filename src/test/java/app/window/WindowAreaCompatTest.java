package app.window;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowAreaCompatTest {
    public static class Presentation {
        public Context getPresentationContext() { return null; }
        public void setPresentationView(View view) { }
    }

    public static class NoView {
        public Context getPresentationContext() { return null; }
    }

    @Test
    public void presentationNeedsLevelThreeAndEveryRequiredMethod() {
        assertFalse(WindowAreaCompat.supportsPresentation(2, Presentation.class));
        assertTrue(WindowAreaCompat.supportsPresentation(3, Presentation.class));
        assertFalse(WindowAreaCompat.supportsPresentation(3, NoView.class));
    }
}
