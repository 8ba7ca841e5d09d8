/*
 * Delayed task that SpeechRecognizer2 posts on its workHandler, with the mode choosing the action.
 * Mode 0 (idle timeout) stops the session and reports a question timeout. Mode 1 (max duration)
 * ends listening and schedules the mode 2 task one second later, which stops the session and
 * reports a timeout.
 */
package app.speech;

import android.os.Handler;

public final class RecognizerWatchdogTask implements Runnable {

    public final int mode;
    public final SpeechRecognizer2 owner;

    public RecognizerWatchdogTask(SpeechRecognizer2 speechRecognizer2, int mode) {
        this.mode = mode;
        this.owner = speechRecognizer2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                SpeechRecognizer2 recognizer = this.owner;
                // Modes 0 and 1 act only while listening, so a copy that fires after
                // stopRecognizer or after the other watchdog does nothing.
                if (recognizer.listening) {
                    // Clearing every pending message first keeps the other watchdog from also
                    // firing.
                    recognizer.workHandler.removeCallbacksAndMessages(null);
                    recognizer.listening = false;
                    recognizer.stopRecognizer();
                    recognizer.errorReporter.notifyQuestionTimeout();
                }
                break;
            }
            case 1: {
                SpeechRecognizer2 recognizer = this.owner;
                if (recognizer.listening) {
                    recognizer.workHandler.removeCallbacksAndMessages(null);
                    recognizer.listening = false;
                    recognizer.scheduleRestart();
                }
                break;
            }
            // This mode is posted by scheduleRestart and ignores listening, because mode 1 has
            // already set that flag to false.
            default: {
                SpeechRecognizer2 recognizer = this.owner;
                recognizer.workHandler.removeCallbacksAndMessages(null);
                recognizer.stopRecognizer();
                recognizer.getClass();
                Handler handler = recognizer.workHandler;
                handler.removeCallbacksAndMessages(null);
                recognizer.errorReporter.notifyQuestionTimeout();
                break;
            }
        }
    }
}
