// Stands in for the device's Jetpack WindowManager extension (androidx.window.extensions, shipped by the device maker, not on Maven Central).
package androidx.window.extensions.area;

import android.content.Context;
import android.view.View;

/** The presentation of a rear-display window area; the library checks implementations reflectively for these methods. */
public interface ExtensionWindowAreaPresentation {
    Context getPresentationContext();

    void setPresentationView(View view);
}
