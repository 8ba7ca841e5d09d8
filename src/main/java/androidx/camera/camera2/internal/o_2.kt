/*
 * A Runnable that applies the flag b to the object c, choosing one of four actions by the code a.
 * Codes 0, 1 and 2 expect c to be a camera, a player holder and an active-state tracker. Any other
 * code expects a speech plugin and builds its recognizer. A c of the wrong type for its code fails
 * with a ClassCastException when run.
 */
package androidx.camera.camera2.internal

import adapters.FutureAdapter
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.util.Log
import camera.ActiveStateTracker
import errors.ControlInactiveException
import futures.FutureUtils
import media.SeekUtil
import playback.PlayerComponentHolder
import speech.SpeechToTextPlugin

class o_2(
    val a: Int,
    val c: Any?,
    val b: Boolean,
) : Runnable {

    override fun run() {
        when (a) {
            0 -> {
                val camera = c as A_2
                camera.H = b
                // H is stored first, and J(false) is called only when the flag is now true and the
                // camera is pending open or opening with an error. In every other state the flag
                // is just recorded.
                if (camera.H &&
                    (camera.e == x_2.PENDING_OPEN || camera.e == x_2.OPENING_WITH_ERROR)
                ) {
                    camera.J(false)
                }
            }

            1 -> {
                val port = c as PlayerComponentHolder
                val component = port.playerComponent
                val tag = SeekUtil.TAG
                val player = component.a
                // Message 23 is sent only when the flag actually changes, so repeating the same
                // value does nothing.
                if (player.a0 != b) {
                    player.a0 = b
                    player.n.e(23, androidx.media3.exoplayer.w_2(b, 2))
                }
            }

            2 -> {
                val reporter = c as ActiveStateTracker
                // Work happens only on a transition, and a repeated value is ignored.
                if (reporter.isActive != b) {
                    reporter.isActive = b
                    if (b) {
                        // A pending update is replayed once on activation, with its listener run
                        // on the reporter's executor. The pending flag is then cleared so the next
                        // activation does not repeat it.
                        if (reporter.hasPendingUpdate) {
                            val control = reporter.control
                            val source = FutureAdapter.create(g_2(control, 1))
                            FutureUtils.wrap(source)
                                .addListener(com.ixrerex.defaultui.view.i_2(reporter, 21), reporter.executor)
                            reporter.hasPendingUpdate = false
                        }
                    } else {
                        // An outstanding completer is failed and dropped when the control goes
                        // inactive, so it is not completed again later.
                        reporter.completer?.b(
                            ControlInactiveException(
                                "The camera control has became inactive.",
                            ),
                        )
                        reporter.completer = null
                    }
                }
            }

            else -> {
                val r = c as SpeechToTextPlugin
                r.debugLog("Creating recognizer")
                // The intent lookup asks the package manager for services implementing
                // RecognitionService and logs each one. It then binds to the first match. If the
                // context is null or nothing matches, the component stays null and the platform's
                // default service is used.
                if (r.useIntentLookup) {
                    val componentName: ComponentName? =
                        r.context?.let {
                            val resolveInfos: List<ResolveInfo> =
                                it.packageManager.queryIntentServices(
                                    Intent(RecognitionService.SERVICE_INTERFACE),
                                    0,
                                )
                            r.debugLog("RecognitionService, found: " + resolveInfos.size)
                            for (info in resolveInfos) {
                                val serviceInfo = info.serviceInfo
                                if (serviceInfo != null) {
                                    r.debugLog(
                                        "RecognitionService: packageName: ${serviceInfo.packageName}, name: ${serviceInfo.name}",
                                    )
                                }
                            }
                            resolveInfos.firstOrNull()?.serviceInfo?.let { serviceInfo ->
                                ComponentName(serviceInfo.packageName, serviceInfo.name)
                            }
                        }
                    val recognizer =
                        SpeechRecognizer.createSpeechRecognizer(r.context, componentName)
                    r.debugLog("Setting listener after intent lookup")
                    recognizer.setRecognitionListener(r)
                    r.speechRecognizer = recognizer
                } else {
                    // The on-device recognizer is tried only on API 31 or higher, when b is true
                    // and the platform reports it available.
                    if (Build.VERSION.SDK_INT >= 31 &&
                        b && SpeechRecognizer.isOnDeviceRecognitionAvailable(r.context!!)
                    ) {
                        val recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(r.context!!)
                        r.debugLog("Setting on device listener")
                        recognizer.setRecognitionListener(r)
                        r.speechRecognizer = recognizer
                    }
                    // This fallback creates the default recognizer only if no recognizer has been
                    // assigned yet.
                    if (r.speechRecognizer == null) {
                        val recognizer = SpeechRecognizer.createSpeechRecognizer(r.context)
                        r.debugLog("Setting default listener")
                        recognizer.setRecognitionListener(r)
                        r.speechRecognizer = recognizer
                    }
                }
                // With no recognizer, the waiting result gets "recognizerNotAvailable" and is
                // cleared so it is not answered twice.
                if (r.speechRecognizer == null) {
                    Log.e("SpeechToTextPlugin", "Speech recognizer null")
                    r.activeResult?.error("recognizerNotAvailable", "Speech recognizer null", "")
                    r.activeResult = null
                }
            }
        }
    }
}
