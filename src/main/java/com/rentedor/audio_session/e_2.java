package com.rentedor.audio_session;

import android.media.AudioManager;

import logging.LogUtil;

import playback.FocusController;

public final class e_2 implements AudioManager.OnAudioFocusChangeListener {
    public final int a;
    public final Object b;

    public e_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public void onAudioFocusChange(int i) {
        switch (this.a) {
            case 0:
                g_2 manager = (g_2) this.b;
                if (i == -1) {
                    manager.a();
                }
                manager.j("onAudioFocusChanged", i);
                return;
            case 1:
                FocusController controller = (FocusController) this.b;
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
                if (i == -2 || (controller.audioAttributes != null && controller.audioAttributes.a == 1)) {
                    controller.dispatchCommand(0);
                    controller.setFocusState(3);
                    return;
                } else {
                    controller.setFocusState(4);
                    return;
                }
            case 2:
                ((xyz.luan.audioplayers.player.b_2) this.b).e(i);
                return;
            default:
                ((xyz.luan.audioplayers.player.b_2) this.b).e(i);
                return;
        }
    }
}
