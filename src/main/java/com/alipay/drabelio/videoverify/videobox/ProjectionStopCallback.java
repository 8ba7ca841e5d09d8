/*
 * Reports a forced end of capture. When the system stops the MediaProjection while the MicRecorder
 * is recording, it clears the flag and sends an error to the session through the listener, which
 * must be a SessionHolder.
 */
package com.alipay.drabelio.videoverify.videobox;

import app.recorder.MicRecorder;

import android.media.projection.MediaProjection;

import face.session.SessionHolder;

import app.state.MessageLevel;

public final class ProjectionStopCallback extends MediaProjection.Callback {
    public final MicRecorder state;

    public ProjectionStopCallback(MicRecorder state) {
        this.state = state;
    }

    @Override // android.media.projection.MediaProjection.Callback
    public final void onStop() {
        super.onStop();
        MicRecorder state = this.state;
        if (state.recording) {
            state.recording = false;
            SessionHolder callback = (SessionHolder) state.listener;
            Exception exc = new Exception("playback recorder force stoped");
            callback.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, exc);
        }
    }
}
