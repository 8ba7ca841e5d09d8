// Stand-in for CameraX's ImageAnalysis (R8-renamed z.M_2; CameraX is not served, a camera is a device): the analysis use case;
// frames handed to deliver() reach the set analyzer on its executor while the use case is active.
package z;

import android.graphics.Rect;
import android.util.Size;

import java.util.concurrent.Executor;

import androidx.camera.core.impl.k0_2;

public class M_2 {
    /** ImageAnalysis.Analyzer */
    public interface Analyzer {
        void a(ImageProxy image);
    }

    /** ImageAnalysisAbstractAnalyzer: i sets the executor and analyzer frames go to */
    public static final class FrameSink {
        volatile Executor executor;
        volatile Analyzer analyzer;

        public void i(Executor executor, Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    /** analysis lock */
    public final Object r = new Object();
    public final FrameSink s = new FrameSink();
    public Executor t;
    public Object u;
    /** use-case state */
    public J0_2 d = J0_2.INACTIVE;
    /** view-port crop rect (null: whole frame) */
    public Rect k;
    /** the bound camera and its resolution (set by the provider on binding) */
    public Object camera;
    public Size resolution;
    public int relativeRotation;

    public M_2(k0_2 config) {
    }

    /** notifyActive */
    public void q() {
        d = J0_2.ACTIVE;
    }

    /** notifyInactive */
    public void s() {
        d = J0_2.INACTIVE;
    }

    /** getCamera */
    public Object d() {
        return camera;
    }

    /** getAttachedSurfaceResolution */
    public Size c() {
        return resolution;
    }

    /** getRelativeRotation */
    public int i(Object cameraInternal, boolean mirror) {
        return relativeRotation;
    }

    /** A camera frame: analysed when the use case is active and an analyzer is set, else closed. */
    public void deliver(ImageProxy image) {
        Executor executor = s.executor;
        Analyzer analyzer = s.analyzer;
        if (d != J0_2.ACTIVE || executor == null || analyzer == null) {
            image.close();
            return;
        }
        executor.execute(() -> analyzer.a(image));
    }
}
