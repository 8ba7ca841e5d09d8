// Stand-in for an R8-merged lambda (androidx.camera.camera2.internal.t0_2; CameraX is not served): the HighSpeedResolver's lazy values
// 0 the high-speed video sizes, 1 the high-speed fps ranges, 2 whether any high-speed size exists.
package androidx.camera.camera2.internal;

import android.hardware.camera2.params.StreamConfigurationMap;

import config.StreamConfigurationMapImpl;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class t0_2 implements Function0<Object> {
    public final HighSpeedResolver resolver;
    public final int kind;

    public t0_2(HighSpeedResolver resolver, int kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        StreamConfigurationMap map = (StreamConfigurationMap)
                ((StreamConfigurationMapImpl) resolver.characteristics.c().b).streamConfigurationMap;
        switch (kind) {
            case 0:
                return map == null ? List.of() : Arrays.asList(map.getHighSpeedVideoSizes());
            case 1:
                return map == null ? List.of() : Arrays.asList(map.getHighSpeedVideoFpsRanges());
            default:
                return map != null && map.getHighSpeedVideoSizes().length > 0;
        }
    }
}
