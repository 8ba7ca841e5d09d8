package ixrerex.camerax

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.ixrerex.defaultui.view.HelpActionRunnable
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
        snapshotViewRef?.get()?.post(HelpActionRunnable(this, 26))
    }

    /** Hides the snapshot again. */
    fun removeSnapshot() {
        val snapshot = snapshotViewRef?.get() ?: return
        snapshot.post {
            snapshot.visibility = View.GONE
            snapshot.setImageBitmap(null)
        }
    }

    companion object {
        /** The snapshot takes the preview's current image and is shown over the preview. */
        @JvmStatic
        fun refresh(holder: PreviewHolder) {
            val snapshot = holder.snapshotViewRef?.get() ?: return
            snapshot.setImageBitmap(holder.previewRef?.get()?.bitmap)
            snapshot.visibility = View.VISIBLE
        }
    }
}
