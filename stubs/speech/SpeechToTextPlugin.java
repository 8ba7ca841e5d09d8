// Stand-in for the speech_to_text Flutter plugin (speech.SpeechToTextPlugin; Flutter plugins are not served): the recognizer it keeps and the pending call result.
package speech;

import android.content.Context;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public abstract class SpeechToTextPlugin implements RecognitionListener {
    public Context context;
    public boolean useIntentLookup;
    public SpeechRecognizer speechRecognizer;
    public MethodChannel.Result activeResult;

    public void debugLog(String message) {
        Log.d("SpeechToTextPlugin", message);
    }
}
