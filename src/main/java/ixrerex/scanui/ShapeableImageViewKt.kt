/*
 * Loads bitmaps from a cache off a lifecycle coroutine and shows them in ShapeableImageView,
 * optionally reshaping the view's corners first.
 */
package ixrerex.scanui

import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.launch

internal fun ShapeableImageView.loadImage(
    url: String,
    lifecycleOwner: LifecycleOwner,
    bitmapCache: BitmapCache,
    cornerRadius: Int
) {
    // An empty url returns at once and leaves the current image unchanged.
    if (url.isEmpty()) return

    // lifecycleScope cancels this coroutine when the owner is destroyed; a null bitmap leaves the
    // current image in place.
    lifecycleOwner.lifecycleScope.launch {
        val bitmap = bitmapCache.loadBitmap(url)
        if (bitmap != null) {
            setImageBitmap(bitmap, cornerRadius)
        }
    }
}

fun ShapeableImageView.setImageBitmap(bitmap: Bitmap, cornerRadius: Int) {
    // Clears tint and colour filter so the bitmap shows in its own colours.
    imageTintList = null
    clearColorFilter()

    // A non-zero cornerRadius rebuilds the shape appearance model; zero keeps the existing shape.
    if (cornerRadius != 0) {
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, 0, cornerRadius).build()
    }

    setImageBitmap(bitmap)
}
