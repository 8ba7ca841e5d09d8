/*
 * Wraps an NfcHelpAnimationInterface so that start, pause and resume are posted to the configured
 * root view's queue instead of running at once. configure has to come first, because until then
 * rootView is null and those calls are dropped. Each posted runnable reads delegate only when it
 * runs, so after destroy clears it, posts still pending do nothing.
 */
package ixrerex.scanui

import android.view.View
import com.ixrerex.defaultui.view.nfcanimation.NfcHelpAnimationInterface

class NfcHelpAnimationDelegate(var delegate: NfcHelpAnimationInterface?) : NfcHelpAnimationInterface {
    private var rootView: View? = null

    override fun configure(rootView: View) {
        this.rootView = rootView
        delegate?.configure(rootView)
    }

    override fun start() {
        rootView?.post(DelayedRunnable(this, Type.START))
    }

    override fun pause() {
        rootView?.post(DelayedRunnable(this, Type.PAUSE))
    }

    override fun resume() {
        rootView?.post(DelayedRunnable(this, Type.RESUME))
    }

    override fun destroy() {
        delegate?.destroy()
        delegate = null
        rootView = null
    }

    private enum class Type {
        START, PAUSE, RESUME
    }

    // Forwards the posted action to the current delegate on the view's thread.
    private class DelayedRunnable(private val parent: NfcHelpAnimationDelegate, private val type: Type) : Runnable {
        override fun run() {
            when (type) {
                Type.START -> parent.delegate?.start()
                Type.PAUSE -> parent.delegate?.pause()
                Type.RESUME -> parent.delegate?.resume()
            }
        }
    }
}
