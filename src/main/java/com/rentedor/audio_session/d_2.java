/*
 * Static wrappers that create ImageReaders, plus a SurfaceControl builder and transaction that are
 * configured and shown or hidden. The builder setters r, q, z and C only have an effect on a
 * builder from g before it is built. A, D and t only stage layer and visibility changes on a
 * transaction from h, and that transaction must be applied before they take effect.
 */
package com.rentedor.audio_session;

import android.graphics.Insets;
import android.media.ImageReader;
import android.view.Surface;
import android.view.SurfaceControl;

public abstract class d_2 {
    public static ImageReader y(int i, int i2) {
        // y and B pass the same format and usage values and differ only in the maximum image
        // count: 7 for y, 4 for B.
        return ImageReader.newInstance(i, i2, 34, 7, 256L);
    }

    public static ImageReader B(int i, int i2) {
        return ImageReader.newInstance(i, i2, 34, 4, 256L);
    }

    public static Insets c(int i) {
        // Insets that have only a bottom value.
        return Insets.of(0, 0, 0, i);
    }

    public static ImageReader e(int i, int i2) {
        // Unlike y and B, this uses different format and usage values and holds at most 3 images.
        return ImageReader.newInstance(i, i2, 1, 3, 768L);
    }

    public static Surface f(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static void o() {
    }

    public static void t(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, false);
    }

    public static SurfaceControl.Builder g() {
        return new SurfaceControl.Builder();
    }

    public static SurfaceControl.Transaction h() {
        return new SurfaceControl.Transaction();
    }

    public static void r(SurfaceControl.Builder builder, int i, int i2) {
        builder.setBufferSize(i, i2);
    }

    public static void q(SurfaceControl.Builder builder) {
        builder.setFormat(1);
    }

    public static void z(SurfaceControl.Builder builder) {
        builder.setName("Flutter Overlay Surface");
    }

    public static void A(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Layer 1000 places this surface above any sibling surface that has a lower layer value.
        transaction.setLayer(surfaceControl, 1000);
    }

    public static void D(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        transaction.setVisibility(surfaceControl, true);
    }

    public static void C(SurfaceControl.Builder builder) {
        builder.setOpaque(false);
    }
}
