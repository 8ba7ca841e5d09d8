/*
 * Translates the attributes of one client event into controller actions. Distance hints reset the
 * overlay, display messages become extraction update states, camera commands toggle exposure and
 * white balance locking, colour values are applied, and step names set the captured distance
 * level. Attributes are processed in array order. Unknown display messages and attribute names are
 * logged and skipped, while unknown hint and camera command values are ignored without a log.
 */
package ixrerex.liveness

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.liveness.extraction.LivenessUpdateState
import com.ixrerex.liveness.DaClient2

internal class LivenessUxEventHandler(private val controller: LivenessController) {
    operator fun invoke(event: DaClient2.Event) {
        event.attributes.forEach {
            // A value that is not a string stops the handling of all remaining attributes
            val value = (it.second as? String) ?: return
            // Keys are compared as whole, case-sensitive strings. An attribute with a known key
            // but an unknown value, such as ui_command with some other hint, does nothing.
            when (it.first) {
                "ui_command" -> {
                    when (value) {
                        "hint_move_closer" -> {
                            controller.resetOverlay(DistanceLevel.NEAR)
                        }

                        "hint_move_away" -> {
                            controller.resetOverlay(DistanceLevel.FAR)
                        }
                    }
                }

                "display_message" -> {
                    when (value) {
                        "start" -> {
                            // start, face_none_detected and face_keep_center_severe all map to the
                            // same moveFaceIntoFrame state.
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.moveFaceIntoFrame, null))
                        }

                        "face_none_detected" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.moveFaceIntoFrame, null))
                        }

                        "face_not_upright" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.levelEyesAndDevice, null))
                        }

                        "face_move_closer" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.moveFaceCloser, null))
                        }

                        "face_move_away" -> {
                            // The wording flips here: face_move_away is reported as faceTooClose,
                            // because the user must move away when the face is too close.
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceTooClose, null))
                        }

                        "face_keep_center" -> {
                            // face_keep_center and face_stop_movement share the centerFace state.
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.centerFace, null))
                        }

                        "face_keep_center_severe" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.moveFaceIntoFrame, null))
                        }

                        "face_tilt_up" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceTiltUp, null))
                        }

                        "face_tilt_right" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceTiltRight, null))
                        }

                        "face_tilt_down" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceTiltDown, null))
                        }

                        "face_tilt_left" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.faceTiltLeft, null))
                        }

                        "face_hold_still" -> {
                            // The extra value is the configured minimum time per distance in
                            // milliseconds, or null when there is no config or no liveness
                            // settings. After this update, the hold-still callback built from the
                            // controller's callback processor is called.
                            controller.onExtractionUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.holdStill,
                                    controller.config?.livenessSettingsModel?.minTimePerDistanceInMs,
                                ),
                            )
                            val callback = controller.livenessProcessorCallback
                            HoldStillCallback(callback.processor).invoke()
                        }

                        "more_captures_needed" -> {
                            // As in LivenessDataBuilder, the controller's current state is pushed
                            // before the follow-up state, here nextPosition instead of
                            // livenessFinished.
                            controller.onExtractionUpdate(controller.buildUpdateState())
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.nextPosition, null))
                        }

                        "face_stop_movement" -> {
                            controller.onExtractionUpdate(ExtractionUpdateInterface.build(LivenessUpdateState.centerFace, null))
                        }

                        else -> {
                            // Unknown display messages are logged at debug level and are not
                            // treated as errors.
                            Log.d("DefaultDaClient", "unhandled display command: $value")
                        }
                    }
                }

                "camera_command" -> {
                    when (value) {
                        "lock_exposure_and_white_balance" -> {
                            // Both camera commands reuse the same update state and differ only in
                            // the boolean extra: true locks and false unlocks.
                            controller.onExtractionUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.lockExposureAndWhiteBalance,
                                    true,
                                ),
                            )
                        }

                        "unlock_exposure_and_white_balance" -> {
                            controller.onExtractionUpdate(
                                ExtractionUpdateInterface.build(
                                    ExtractionUpdateState.lockExposureAndWhiteBalance,
                                    false,
                                ),
                            )
                        }
                    }
                }

                "photinus_color" -> {
                    // The colour value is passed to the controller as the raw string, without
                    // parsing.
                    controller.applyColorUpdate(value)
                }

                "step_name" -> {
                    // The distance level is written while holding distanceLevelLock, so code that
                    // reads it under that lock never sees it change mid-read.
                    synchronized(controller.distanceLevelLock) {
                        Log.v("DefaultDaClient", "Distance captured: $value")
                        controller.actualDistanceLevel = com.ixrerex.liveness.data.Distance.fromStepName(value)
                    }
                }

                else -> {
                    // Unknown attribute names are logged with their value and otherwise ignored.
                    Log.d("DefaultDaClient", "Unhandled attribute: ${it.first} with value: $value")
                }
            }
        }
    }
}
