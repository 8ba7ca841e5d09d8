package face.session;

import app.dispatch2.TaskRunnable;
import app.speech.SpeechRecognizer2;

import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.drabelio.builder.R;

import app.state.MessageLevel;
import app.state.ActiveState;
import app.state.IdleState;

import app.player.BaseWrapper;

import java.util.ArrayList;
import java.util.Locale;

// Runs one of several session actions, selected by the action code.
public final class SessionTaskRunner implements Runnable {
    public final int action;
    public final WillingController session;

    public SessionTaskRunner(WillingController recognizerController, int i) {
        this.action = i;
        this.session = recognizerController;
    }

    @Override
    public final void run() {
        WillingController recognizerController = this.session;
        Locale locale;
        WillingSession willingSession;
        WillingView sessionView;
        ZFaceActivity activity;
        ViewLoadService service;
        // Cases 0 and 2 both stop the recognizer. Case 10 and any unlisted code clear the list
        // without posting a view update.
        switch (this.action) {
            case 0:
                recognizerController.willingRecognizer.stopRecognizer();
                return;
            case 1:
                willingSession = recognizerController.session;
                ((ArrayList) willingSession.controllerList.b).clear();
                sessionView = willingSession.view;
                // Posted to the view's handler after the clear, so the update runs on that
                // handler's thread.
                sessionView.mainHandler.post(new UiUpdateTask(sessionView, 0));
                return;
            case 2:
                recognizerController.willingRecognizer.stopRecognizer();
                return;
            case 3:
                locale = util.CollectionsUtil.getLocale(recognizerController.activity);
                // Only an English or Chinese locale on retry count 1 gets a fresh recognizer;
                // every other case starts the existing one again.
                if (locale != null && ("en".equals(locale.getLanguage()) || "zh".equals(locale.getLanguage()))
                        && recognizerController.retryCount == 1) {
                    SpeechRecognizer2 current = recognizerController.willingRecognizer;
                    if (current != null) {
                        // Replace the running recognizer with a fresh one carrying the same settings.
                        current.scheduleRestart();
                        SpeechRecognizer2 previous = recognizerController.willingRecognizer;
                        // Pending work is removed before the thread quits, so nothing queued runs
                        // on the old recognizer.
                        previous.workHandler.removeCallbacksAndMessages(null);
                        previous.workThread.quitSafely();
                        SpeechRecognizer2 replacement = new SpeechRecognizer2();
                        // Read before the field is reassigned at the end of this branch, so this
                        // copies the old recognizer's reporter.
                        replacement.errorReporter = recognizerController.willingRecognizer.errorReporter;
                        replacement.token = recognizerController.nlsToken;
                        int i = recognizerController.noResponseTime;
                        // Seconds to milliseconds, e.g. 8 becomes 8000; zero or less keeps the
                        // replacement's own timeout.
                        if (i > 0) {
                            replacement.timeoutMs = ((long) i) * 1000;
                        }
                        activity = recognizerController.activity;
                        service = com.google.common.reflect.a_2.y();
                        // Uses the literal "Agree" when no service is available.
                        replacement.init(activity, service == null ? "Agree"
                                : service.getString("zface_willing_confirm_txt", R.string.zface_willing_confirm_txt));
                        // Swapped in only after init, so the field never holds an uninitialized
                        // recognizer.
                        recognizerController.willingRecognizer = replacement;
                        replacement.start();
                        return;
                    }
                }
                recognizerController.willingRecognizer.start();
                return;
            case 4:
                recognizerController.mainHandler.post(new TaskRunnable(this, 18));
                return;
            case 5:
                recognizerController.willingRecognizer.scheduleRestart();
                return;
            case 6:
                SpeechRecognizer2 recognizer = recognizerController.willingRecognizer;
                recognizer.workHandler.removeCallbacksAndMessages(null);
                // Pending messages are removed first, so quitting leaves nothing further to
                // deliver.
                recognizer.workThread.quitSafely();
                return;
            case 7:
                BaseWrapper state = recognizerController.stateMachine.m(false);
                // Lost-face is sent only in the running state itself, never in its substates.
                if ((state instanceof ActiveState) && !(state instanceof IdleState)) {
                    recognizerController.stateMachine.t(MessageLevel.MESSAGE_LOST_FACE);
                    return;
                }
                return;
            case 8:
                if (recognizerController.stateMachine.m(true) instanceof ActiveState) {
                    recognizerController.stateMachine.u(MessageLevel.MESSAGE_ERROR, new Exception("PlaybackRecordService disconnected on RunningState"));
                    return;
                }
                return;
            case 9:
                SpeechRecognizer2 confirmRecognizer = recognizerController.willingRecognizer;
                activity = recognizerController.activity;
                service = com.google.common.reflect.a_2.y();
                // Uses the same "Agree" fallback as case 3 when no service is available.
                confirmRecognizer.init(activity, service == null ? "Agree"
                        : service.getString("zface_willing_confirm_txt", R.string.zface_willing_confirm_txt));
                recognizerController.session.getClass();
                return;
            case 10:
                ((ArrayList) recognizerController.session.controllerList.b).clear();
                return;
            default:
                ((ArrayList) recognizerController.session.controllerList.b).clear();
                return;
        }
    }
}
