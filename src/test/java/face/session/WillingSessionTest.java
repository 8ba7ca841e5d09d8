package face.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.media.MediaFormat;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.S_2;

import app.state.ListeningState;
import app.state.MessageLevel;

import com.alipay.zoloz.zface.beans.Coll;
import com.alipay.zoloz.zface.ui.ZFaceActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import nls.gateway.NlsGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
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

    /** The question is spoken through the TTS player; no answer reaches the gateway, so the timeout is notified and "no voice" spoken. */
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);

        ZFaceActivity activity = Robolectric.buildActivity(ZFaceActivity.class).create().get();
        Coll coll = activity.mZFacePresenter.remoteConfig.getColl();
        coll.nlsToken = "token";
        coll.videoVerifyNoResponseTime = 1;
        WillingView view = new WillingView(activity);
        view.rootView = new View(activity);
        view.confirmIcon = new ImageView(activity);
        view.tipText = new TextView(activity);
        view.promptText = new TextView(activity);
        view.confirmText = new TextView(activity);
        WillingSession session = new WillingSession(activity, view, activity.mZFacePresenter);
        WillingController controller = session.controller;

        controller.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
        await(() -> controller.stateMachine.m(true) instanceof ListeningState && ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        controller.stateMachine.t(MessageLevel.MESSAGE_WAITING_FOR_AGREEMENT);
        await(() -> shadowOf(tts).getSpokenTextList().contains(controller.ttsPlayer.speechText));

        // The engine's end of the question starts the recognizer; nothing is said, so it times out.
        ArrayList records = (ArrayList) session.controllerList.b;
        await(() -> "No clear voice detected".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals(11, ((S_2) records.get(0)).a);
        assertEquals(controller.ttsPlayer.speechText, view.promptText.getText().toString());
        controller.micRecorder.recording = false;
        gateway.stop();
        System.clearProperty("nls.gateway.url");
    }
}
