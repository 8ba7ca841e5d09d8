/*
 * Routes Android audio focus changes to a target chosen by a kind code fixed at construction. The
 * target is cast on each callback to the type its kind expects, so a mismatched pair throws
 * ClassCastException only when focus changes.
 */
package com.rentedor.audio_session;

import android.media.AudioManager;

import logging.LogUtil;

import playback.FocusController;

public final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Kinds 0 and 1 have their own handling; 2 and any other value forward the code alike.
     */
    public final int kind;
    public final Object target;

    public AudioFocusChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (this.kind) {
            case 0:
                AndroidAudioManager manager = (AndroidAudioManager) this.target;
                // -1 is AUDIOFOCUS_LOSS; focus is abandoned before the change is reported.
                if (i == -1) {
                    manager.abandonAudioFocus();
                }
                manager.invokeMethod("onAudioFocusChanged", i);
                return;
            case 1:
                FocusController controller = (FocusController) this.target;
                // -3 and -2 are transient losses, -1 is permanent loss and 1 is gain.
                if (i != -3 && i != -2) {
                    if (i != -1) {
                        if (i != 1) {
                            LogUtil.logWithValue(i, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        controller.setFocusState(2);
                        controller.dispatchCommand(1);
                        return;
                    }
                    controller.dispatchCommand(-1);
                    controller.abandonFocus();
                    controller.setFocusState(1);
                    return;
                }
                // A plain transient loss, or a duck-allowed loss whose attributes have a equal to
                // 1, dispatches command 0 and sets state 3; other duck-allowed losses only set
                // state 4.
                if (i == -2 || (controller.audioAttributes != null && controller.audioAttributes.a == 1)) {
                    controller.dispatchCommand(0);
                    controller.setFocusState(3);
                    return;
                } else {
                    controller.setFocusState(4);
                    return;
                }
            case 2:
                ((xyz.luan.audioplayers.player.b_2) this.target).e(i);
                return;
            default:
                ((xyz.luan.audioplayers.player.b_2) this.target).e(i);
                return;
        }
    }
}
