/*
 * Drives speech recognition over a WebSocket to a configurable gateway, with timers on a private
 * work thread. init checks the microphone permission and creates that thread and its handler.
 * start builds and connects a RecognizerSocket, sets listening, and arms an idle timeout of
 * timeoutMs and a max-duration timeout of twice that. stopRecognizer closes the socket and clears
 * every pending task. errorReporter must be set before init or start, and init must succeed before
 * start, scheduleRestart or stopRecognizer, since all three use workHandler.
 */
package app.speech;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.d_2;

import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.drabelio.videoverify.videobox.h_2;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

import app.state.MessageLevel;

import face.session.QuestionTimeoutNotifier;

import util.CollectionsUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public final class SpeechRecognizer2 {
    /**
     * Base timeout: the idle check waits this long and the max-duration check twice as long, so
     * the default 5000 gives 10000 ms.
     */
    public long timeoutMs;
    public QuestionTimeoutNotifier errorReporter;
    public HandlerThread workThread;
    public Handler workHandler;
    public RecognizerSocket recognizerSocket;
    public Locale locale;
    public final String url;
    /**
     * Watchdogs in modes 1, 0 and 2 respectively; each is created once and reposted as needed.
     */
    public final RecognizerWatchdogTask
            maxDurationTask,
            idleTimeoutTask,
            restartTask;
    /**
     * True from a successful start until stopRecognizer or a watchdog clears it; modes 0 and 1 of
     * the watchdog check it.
     */
    public boolean listening;
    /**
     * Appended as-is to the connection URL as the token query parameter.
     */
    public String token;

    public SpeechRecognizer2() {
        new LinkedBlockingQueue();
        this.timeoutMs = 5000L;
        this.listening = false;
        this.token = "";
        // The nls.gateway.url system property overrides the gateway, and it is read only once,
        // here.
        this.url = System.getProperty("nls.gateway.url", "wss://nls-gateway-ap-southeast-1.aliyuncs.com/ws/v1");
        this.idleTimeoutTask = new RecognizerWatchdogTask(this, 0);
        this.maxDurationTask = new RecognizerWatchdogTask(this, 1);
        this.restartTask = new RecognizerWatchdogTask(this, 2);
    }

    public final synchronized void prepare() {
    }

    /**
     * Drops every pending task, including both watchdogs, then schedules the mode 2 task to stop
     * the session and report a timeout after 1000 ms.
     */
    public final synchronized void scheduleRestart() {
        this.workHandler.removeCallbacksAndMessages(null);
        this.workHandler.postDelayed(this.restartTask, 1000L);
    }

    public final void init(ZFaceActivity zFaceActivity, String string) {
        // A non-zero result means the permission is not granted; in that case no thread or handler
        // is created and only the error is reported.
        if (d_2.a(zFaceActivity, "android.permission.RECORD_AUDIO") != 0) {
            QuestionTimeoutNotifier errorReporter = this.errorReporter;
            Exception error = new Exception("init: permission not granted");
            errorReporter.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, error);
        } else {
            HandlerThread handlerThread = new HandlerThread("process_thread");
            this.workThread = handlerThread;
            handlerThread.start();
            this.workHandler = new Handler(this.workThread.getLooper());
            this.locale = CollectionsUtil.getLocale(zFaceActivity);
            this.locale.getLanguage().getClass();
            BioLog.e("WillingRecognizerWS", "init: locale=" + this.locale);
        }
    }

    public static void reportEvent(String action, String result) {
        HashMap map = new HashMap();
        map.put("action", action);
        map.put("result", result);
        h_2.g();
    }

    /**
     * This method only builds the client; start does the connecting. Connect and read timeouts are
     * both 10000 ms.
     */
    public final RecognizerSocket buildSocketClient() throws URISyntaxException {
        BioLog.e("WillingRecognizerWS", "buildWebSocketClient: ");
        StringBuilder sb = new StringBuilder();
        sb.append(this.url);
        sb.append("?token=");
        sb.append(this.token);
        // A token containing characters illegal in a URI makes new URI throw URISyntaxException,
        // which start turns into an error report.
        RecognizerSocket recognizerSocket = new RecognizerSocket(this, new URI(sb.toString()));
        recognizerSocket.setConnectTimeout(10000);
        recognizerSocket.setReadTimeout(10000);
        return recognizerSocket;
    }

    public final synchronized void start() {
        try {
            UUID.randomUUID().toString().replace("-", "");
            RecognizerSocket socket = buildSocketClient();
            this.recognizerSocket = socket;
            socket.connect();
            this.listening = true;
            // Each watchdog is removed before it is posted, so a repeated start leaves only one
            // pending copy of each.
            this.workHandler.removeCallbacks(this.maxDurationTask);
            this.workHandler.postDelayed(this.maxDurationTask, this.timeoutMs * 2);
            this.workHandler.removeCallbacks(this.idleTimeoutTask);
            this.workHandler.postDelayed(this.idleTimeoutTask, this.timeoutMs);
            reportEvent("recognizeAgreement", "WillingRecognizerWS");
        } catch (URISyntaxException unused) {
            QuestionTimeoutNotifier errorReporter = this.errorReporter;
            Exception error = new Exception("start WillingRecognizer failed");
            errorReporter.session.stateMachine.u(MessageLevel.MESSAGE_ERROR, error);
        }
    }

    public final synchronized void stopRecognizer() {
        RecognizerSocket recognizerSocket = this.recognizerSocket;
        // The field is null when the recognizer was never started or is already stopped, and then
        // only the flag and the handler are reset.
        if (recognizerSocket != null) {
            try {
                recognizerSocket.close();
            } catch (Throwable th) {
                BioLog.e("WillingRecognizerWS", "release: ", th);
            } finally {
                // The field is cleared even if close throws, so a later call will not try to close
                // the same socket again.
                this.recognizerSocket = null;
            }

        }

        this.listening = false;
        // Cancels both watchdogs and any pending restart task.
        this.workHandler.removeCallbacksAndMessages(null);
    }
}
