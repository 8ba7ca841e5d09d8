// Stand-in for CameraX's PreviewView (androidx.camera.view; CameraX is not served): a frame layout offering a surface provider for the preview use case.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    /** Preview.SurfaceProvider of this view. */
    public final Object surfaceProvider = new Object();

    public PreviewView(Context context) {
        super(context);
    }

    /** The last preview image (null while the view has no size). */
    public Bitmap getBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) return null;
        return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }
}
