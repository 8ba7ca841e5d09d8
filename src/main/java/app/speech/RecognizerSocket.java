/*
 * WebSocket client for one recognition session of SpeechRecognizer2. On open it sends a
 * StartTranscription message. On each text reply it queues a JSON check and re-arms the owner's
 * idle timeout. On close it stops the owner, and on error it reports to the owner's error state
 * machine; binary frames are ignored. Its posts go to the owner's workHandler, so init must have
 * created that handler before a text reply arrives.
 */
package app.speech;

import androidx.lifecycle.P_2;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.google.android.material.appbar.h_2;

import app.state.MessageLevel;

import transcription.TranscriptionHeader;

import websocket.WebSocketClient;

import java.net.URI;
import java.util.UUID;

public final class RecognizerSocket extends WebSocketClient {
    public final SpeechRecognizer2 owner;

    public RecognizerSocket(SpeechRecognizer2 speechRecognizer2, URI uri) {
        super(uri);
        this.owner = speechRecognizer2;
    }

    @Override
    public final void onBinaryMessage(byte[] bArr) {
    }

    @Override
    public final void onClose(int code, String string) {
        BioLog.e("WillingRecognizerWS", "onCloseReceived: " + code + ", " + string);
        // stopRecognizer clears listening and every pending work-thread task, so both watchdog
        // timers are cancelled too.
        this.owner.stopRecognizer();
    }

    @Override
    public final void onError(Exception exc) {
        BioLog.e("WillingRecognizerWS", "onException: " + exc);
        // Errors are only reported; this method neither closes the socket nor cancels the timers.
        this.owner.errorReporter.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, exc);
    }

    @Override
    public final void onOpen() {
        BioLog.e("WillingRecognizerWS", "startTranscription: ");
        h_2 message = new h_2(9, false);
        TranscriptionHeader transcriptionHeader = new TranscriptionHeader();
        message.b = transcriptionHeader;
        message.c_2 = new P_2();
        transcriptionHeader.action = "StartTranscription";
        UUID.randomUUID().toString().replace("-", "");
        ((P_2) message.c_2).getClass();
        ((P_2) message.c_2).getClass();
        ((P_2) message.c_2).getClass();
        // The whole wrapper object is serialized, and its header action is passed separately to
        // reportEvent.
        String json = JSON.toJSONString(message);
        SpeechRecognizer2.reportEvent(((TranscriptionHeader) message.b).action, json);
        // Sends through the owner's recognizerSocket field rather than this. It relies on start()
        // having assigned that field, which start does before calling connect.
        this.owner.recognizerSocket.send(json);
    }

    @Override
    public final void onTextMessage(String string) {
        BioLog.e("WillingRecognizerWS", "onMessage: ".concat(string));
        // Text replies are checked on the work thread as mode 1. Each reply restarts the idle
        // timeout; the max-duration check that start() posted still ends the session.
        this.owner.workHandler.post(new JsonTypeCheckTask(1, this, string));
        this.owner.workHandler.removeCallbacks(this.owner.idleTimeoutTask);
        this.owner.workHandler.postDelayed(this.owner.idleTimeoutTask, this.owner.timeoutMs);
    }
}
