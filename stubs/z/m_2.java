// Stand-in for CameraX's Camera (R8-renamed z.m_2; CameraX is not served, a camera is a device): one camera built
// from its Camera2 characteristics; a() is its control (torch, exposure index, focus/metering), b() its info.
package z;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.B_2;
import androidx.camera.camera2.internal.compat.i_2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class m_2 {
    public final CameraCharacteristics characteristics;
    private final Control control;
    private final Info info;

    public m_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
        this.info = new Info(this);
        this.control = new Control(this);
    }

    public Control a() {
        return control;
    }

    public Info b() {
        return info;
    }

    /** CameraControl */
    public static final class Control {
        private final m_2 camera;
        public final androidx.camera.camera2.internal.l internal = new androidx.camera.camera2.internal.l();
        public G_2 lastMetering;

        Control(m_2 camera) {
            this.camera = camera;
        }

        /** the Camera2 implementation */
        public Object a() {
            return internal;
        }

        /** enableTorch: fails without a flash unit */
        public ListenableFuture<Void> c(boolean enable) {
            if (!camera.info.j()) return Futures.immediateFailedFuture(new IllegalStateException("The camera has no flash"));
            camera.info.torch.value = enable ? 1 : 0;
            return Futures.immediateFuture(null);
        }

        /** setExposureCompensationIndex */
        public ListenableFuture<Integer> j(int index) {
            ExposureState state = camera.info.exposure;
            if (!state.k()) return Futures.immediateFailedFuture(new IllegalArgumentException("The camera has no exposure compensation"));
            synchronized (state.c) {
                state.b = index;
            }
            return Futures.immediateFuture(index);
        }

        /** startFocusAndMetering */
        public ListenableFuture<Object> e(G_2 action) {
            lastMetering = action;
            return Futures.immediateFuture(null);
        }
    }

    /** CameraInfo */
    public static final class Info {
        private final m_2 camera;
        private final B_2 internal;
        final TorchState torch = new TorchState();
        final ExposureState exposure;

        Info(m_2 camera) {
            this.camera = camera;
            this.internal = new B_2(new y.d_2(camera.characteristics));
            this.exposure = new ExposureState(new i_2(camera.characteristics));
        }

        public Object a() {
            return internal;
        }

        /** getCameraState: CLOSED until the camera is bound and opened */
        public final androidx.lifecycle.MutableLiveData<w_2> state = new androidx.lifecycle.MutableLiveData<>(new e_2(v_2.CLOSED, null));

        public androidx.lifecycle.LiveData<w_2> c() {
            return state;
        }

        /** getSensorRotationDegrees */
        public int e() {
            Integer orientation = camera.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            return orientation == null ? 0 : orientation;
        }

        /** getTorchState */
        public TorchState p() {
            return torch;
        }

        /** hasFlashUnit */
        public boolean j() {
            return Boolean.TRUE.equals(camera.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
        }

        /** getExposureState */
        public ExposureState q() {
            return exposure;
        }
    }

    /** LiveData of the torch state: 1 on, 0 off */
    public static final class TorchState {
        volatile Object value = 0;

        public Object getValue() {
            return value;
        }
    }

    /** ExposureState: b the index (under lock c), d the characteristics */
    public static final class ExposureState {
        public final Object c = new Object();
        public int b;
        public final Object d;

        ExposureState(i_2 characteristics) {
            this.d = characteristics;
        }

        /** isExposureCompensationSupported */
        public boolean k() {
            android.util.Range<Integer> range = ((i_2) d).a(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            return range != null && (range.getLower() != 0 || range.getUpper() != 0);
        }
    }
}
