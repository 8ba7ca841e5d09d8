/*
 * Wraps a call into one of three targets as a single-argument callback. When invoked, it casts the
 * stored target by kind, pairs the callback argument with the boolean fixed at construction, and
 * hands both to the matching call. Kind 0 and the default branch return whatever their static
 * helper returns, and kind 1 returns Unit.
 */
package app.bridge;

import com.ixrerex.camerax.CameraXManager;
import com.ixrerex.core.data.document.DefaultCountryDocumentProvider;

import ixrerex.core.I0_2;

import functions.CompletionCallback;
import unit.UnitValue;

import org.json.JSONObject;

// One callback type for three call sites; kind selects which wrapped call runs.
public final class DispatchFunction implements CompletionCallback {
    public final int kind;
    public final boolean flag;
    /**
     * Must match kind: an I0_2 for kind 0, a CameraXManager for kind 1, and a
     * DefaultCountryDocumentProvider otherwise, or invoke throws ClassCastException.
     */
    public final Object target;

    public DispatchFunction(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                I0_2 parser = (I0_2) this.target;
                JSONObject json = (JSONObject) obj;
                return I0_2.a(this.flag, parser, json);
            case 1:
                CameraXManager manager = (CameraXManager) this.target;
                // The argument must be a Boolean; unboxing a null here throws
                // NullPointerException.
                boolean isPreferredCamera = ((Boolean) obj).booleanValue();
                // CameraXManager.initCamera's availability callback.
                manager.initCameraOrFallback(this.flag, isPreferredCamera);
                return UnitValue.INSTANCE;
            // Handles kind 2 and any kind other than 0 and 1.
            default:
                DefaultCountryDocumentProvider provider = (DefaultCountryDocumentProvider) this.target;
                JSONObject countryJson = (JSONObject) obj;
                return DefaultCountryDocumentProvider.a(this.flag, provider, countryJson);
        }
    }

    /**
     * Fixes kind 1 and stores the boolean as the flag later passed to initCameraOrFallback.
     */
    public DispatchFunction(CameraXManager cameraXManager, boolean stop) {
        this(1, cameraXManager, stop);
    }
}
