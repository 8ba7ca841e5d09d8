// Stand-in for CameraX's FocusMeteringControl under an R8-renamed name (s0_2; CameraX is not served): a the camera control, c the scheduler,
// d whether the camera is active, e the preview aspect ratio (null: the crop region's), the pending request (r completer, i auto-cancel, j timeout,
// k id, n result listener), the regions o/p/q; d(points, ...) turns metering points into regions of the crop, f(true) would start the AF trigger (no device here).
package androidx.camera.camera2.internal;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import androidx.concurrent.futures.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class s0_2 {
    public static final MeteringRectangle[] u = new MeteringRectangle[0];

    public final l a;
    public final ScheduledExecutorService c;
    public boolean d;
    public Rational e;
    public boolean g;
    public boolean l_2;
    public int h;
    public ScheduledFuture<?> i;
    public ScheduledFuture<?> j;
    public long k;
    public Object n;
    public MeteringRectangle[] o = u;
    public MeteringRectangle[] p = u;
    public MeteringRectangle[] q = u;
    public k_2 r;

    public s0_2(l control, ScheduledExecutorService scheduler) {
        a = control;
        c = scheduler;
    }

    /** Up to max regions of the crop for the points (z.m0_2) that lie inside it. */
    public List<MeteringRectangle> d(List<?> points, int max, Rational ratio, Rect crop, int mode) {
        List<MeteringRectangle> regions = new ArrayList<>();
        for (Object item : points) {
            if (regions.size() >= max) {
                break;
            }
            z.m0_2 point = (z.m0_2) item;
            if (point.a < 0f || point.a > 1f || point.b < 0f || point.b > 1f) {
                continue;
            }
            int halfWidth = (int) (point.c * crop.width() / 2);
            int halfHeight = (int) (point.c * crop.height() / 2);
            int x = crop.left + (int) (point.a * crop.width());
            int y = crop.top + (int) (point.b * crop.height());
            Rect region = new Rect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            if (region.intersect(crop)) {
                regions.add(new MeteringRectangle(region, MeteringRectangle.METERING_WEIGHT_MAX));
            }
        }
        return regions;
    }

    public void f(boolean start) {
    }
}
