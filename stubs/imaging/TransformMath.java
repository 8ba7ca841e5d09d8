// Stand-in for CameraX's TransformUtils under a renamed name (imaging.TransformMath; CameraX is not served): unitRect the normalized rect (-1, -1, 1, 1).
package imaging;

import android.graphics.RectF;

public final class TransformMath {
    public static final RectF unitRect = new RectF(-1f, -1f, 1f, 1f);

    private TransformMath() {
    }
}
