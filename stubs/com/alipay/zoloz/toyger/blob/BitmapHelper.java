// Stands in for the Toyger SDK's bitmap helper (not available): mirrors a bitmap.
package com.alipay.zoloz.toyger.blob;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapHelper {
    /** Mirrors the bitmap horizontally (flag 0) or vertically (other flags). */
    public static Bitmap reverseBitmap(Bitmap bitmap, int flag) {
        Matrix matrix = new Matrix();
        if (flag == 0) {
            matrix.postScale(-1f, 1f);
        } else {
            matrix.postScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
