package ixrerex.camerax

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import java.lang.ref.WeakReference

/** The CameraX manager's preview view and the snapshot shown over it while the lens is switched. */
class PreviewHolder : PreviewComponent {
    var previewRef: WeakReference<PreviewView>? = null
    var snapshotViewRef: WeakReference<ImageView>? = null

    /** Creates the preview and snapshot views and hands each to [addView]. */
    fun attachViews(context: Context, addView: callbacks.CompletionCallback) {
        val preview = PreviewView(context)
        val snapshot = ImageView(context).apply { visibility = View.GONE }
        previewRef = WeakReference(preview)
        snapshotViewRef = WeakReference(snapshot)
        addView.invoke(preview)
        addView.invoke(snapshot)
    }

    /** Shows the last preview image over the preview. */
    fun showSnapshot() {
        val snapshot = snapshotViewRef?.get() ?: return
        snapshot.post {
            snapshot.setImageBitmap(previewRef?.get()?.bitmap)
            snapshot.visibility = View.VISIBLE
        }
    }

    /** Hides the snapshot again. */
    fun removeSnapshot() {
        val snapshot = snapshotViewRef?.get() ?: return
        snapshot.post {
            snapshot.visibility = View.GONE
            snapshot.setImageBitmap(null)
        }
    }
}
