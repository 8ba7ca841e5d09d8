// Stand-in for an R8-merged class (com.google.android.material.appbar.l; CameraX is not served): here the ImageAnalysis.Builder (l(variant), b = its options), the ResolutionInfo holder (l(rotation, crop, size), b = z.h_2), a list holder (l(kind, flag), b set by its owner), the willingness mic error reporter (l(controller, kind), b = the controller) and, kind 5, the OkHttp callback of the fingerprint upload (its answer goes to the uploader's ResultCallback).
package com.google.android.material.appbar;

import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import androidx.camera.core.impl.v0_2;

import java.io.IOException;

import fingerprint.DeviceInfoUploader;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class l implements Callback {
    public Object b;
    public int kind;

    public l(int variant) {
        this.b = v0_2.t();
        this.kind = -1;
    }

    public l(int kind, boolean flag) {
        this.kind = kind;
    }

    public l(int rotationDegrees, Rect cropRect, Size resolution) {
        this.b = new z.h_2(resolution, cropRect, rotationDegrees);
        this.kind = -1;
    }

    public l(Object target, int kind) {
        this.b = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("DeviceInfoUploader", "upload failed: " + e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            if (kind == 5) {
                ((DeviceInfoUploader) b).callback.onResult(r.body().string());
            }
        }
    }
}
