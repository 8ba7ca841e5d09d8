package face.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.lifecycle.S_2;

import app.speech.RecognizerSocket;
import app.speech.SpeechRecognizer2;
import app.speech.TtsSocket;
import app.state.ListeningState;

import com.alipay.drabelio.videoverify.videobox.TtsPlayer;
import com.alipay.zoloz.zface.group.ZFaceGroupActivity;
import com.alipay.zoloz.zface.group.ZFaceGroupActivityTest;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import nls.gateway.NlsGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class WillingSessionTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The group screen builds the willingness session with its panel's views; at the engine's end of the run the
     * session waits for the TTS, then speaks the question while the camera's frames and the mic's chunks are
     * recorded; the gateway's replies keep the recognizer listening past its idle timeout, but no answer is taken,
     * so the timeout is notified and "no voice" spoken.
     */
    @Test
    public void questionSpokenThenAnswerTimeoutNotified() throws Exception {
        NlsGateway gateway = new NlsGateway();
        gateway.start();
        await(() -> gateway.getPort() > 0);
        System.setProperty("nls.gateway.url", gateway.url());
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setIsEncoder(true).setColorFormats(new int[] {21}).build()).build());
        // a 448x640 YUV frame fits the video encoder's buffers
        ShadowMediaCodec.addEncoder("avc.encoder", new ShadowMediaCodec.CodecConfig(430080, 430080, (in, out) -> out.put(in)));
        // the AAC encoder's input buffers hold the 8192 bytes its format asks for (Robolectric's default is 512)
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // the microphone delivers its chunks in real time (16 kHz 16-bit mono: 32 bytes a millisecond)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ZFaceGroupActivity activity = ZFaceGroupActivityTest.open("willing-1",
                "{\"coll\":{\"enableWillingVerify\":true,\"nlsToken\":\"token\",\"videoVerifyNoResponseTime\":1}}").get();
        WillingSession session = activity.mVideoVerifiPresenter;
        WillingController controller = session.controller;
        // the face engine ends its run on the tenth frame
        Camera camera = activity.mZFacePresenter.camera;
        ZFaceGroupActivityTest.frames(camera, 10);
        await(() -> controller.stateMachine.m(true) instanceof ListeningState && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        // the phone's TTS service is ready: the question is spoken
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> shadowOf(tts).getSpokenTextList().contains(controller.ttsPlayer.speechText));
        // The engine's end of the question starts the recognizer; each of the gateway's replies restarts its idle
        // timeout (1 s), so it still listens more than a second later.
        await(() -> controller.willingRecognizer.listening);
        SpeechRecognizer2 recognizer = controller.willingRecognizer;
        RecognizerSocket socket = recognizer.recognizerSocket;
        for (int i = 0; i < 3; i++) {
            socket.onTextMessage("{\"header\":{\"name\":\"TranscriptionResultChanged\"}}");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        Thread.sleep(200);
        assertTrue(recognizer.listening);
        // a front camera frame reaches the recorder, after which the mic's chunks are encoded into the file
        ZFaceGroupActivityTest.frames(camera, 1);
        await(() -> controller.videoBox.muxerStarted && controller.videoBox.audioTimeUs > 0);
        assertTrue(((Thread) controller.micRecorder.recordThread).isAlive());

        // Nothing it hears is taken as the answer, so it times out.
        ArrayList records = (ArrayList) session.controllerList.b;
        await(() -> "No clear voice detected".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals(11, ((S_2) records.get(0)).a);
        assertEquals(controller.ttsPlayer.speechText, session.view.promptText.getText().toString());
        controller.micRecorder.recording = false;
        gateway.stop();
        System.clearProperty("nls.gateway.url");
    }

    /** The network TTS is asked for a new text while the last one is still synthesizing: its track plays on. */
    @Test
    public void networkTtsPlaysTextSpokenDuringSynthesis() throws Exception {
        NlsGateway gateway = new NlsGateway();
        gateway.start();
        await(() -> gateway.getPort() > 0);
        System.setProperty("nls.gateway.url", gateway.url());
        TtsPlayer holder = new TtsPlayer();
        TtsPlayer.createEngine(holder, "token", RuntimeEnvironment.getApplication(), Locale.US);
        app.speech.TtsPlayer player = (app.speech.TtsPlayer) holder.engine;
        player.setListener(new UtteranceProgressListener() {
            public void onStart(String id) {}
            public void onDone(String id) {}
            public void onError(String id) {}
        });
        // the question's synthesis is still running
        player.socketClient = new TtsSocket(player, new URI(gateway.url()), "speech", "Agree");
        player.synthesizing = true;
        player.speak2("No clear voice detected", "no_voice");
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, player.audioTrack.getPlayState());
        player.shutdown();
        gateway.stop();
        System.clearProperty("nls.gateway.url");
    }
}
