package com.alipay.mobile.security.bio.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class AccessibilitySpeechManagerTest {

    private static void settle() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With TalkBack on, guides wait for the welcome; welcome then guide are spoken, each completion calls back. */
    @Test
    public void welcomeThenGuideSpokenThroughTts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccessibilityManager am = (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
        shadowOf(am).setEnabled(true);
        shadowOf(am).setTouchExplorationEnabled(true);
        List<String> done = new ArrayList<>();
        AccessibilitySpeechManager manager = AccessibilitySpeechManager.getInstance();
        View host = Robolectric.buildActivity(Activity.class).setup().get().getWindow().getDecorView();
        manager.init(app, host, new AccessibilitySpeechManager.ISpeechCallback() {
            public void onAccessibilitySpeechCompleted(SpeechEvent event) { done.add("spoken"); }
            public void onAccessibilityWelcomeAnnounceCompleted() { done.add("welcome"); }
        });
        assertTrue(manager.isAccessibilityEnabled());

        manager.speak(host, SpeechEvent.TYPE_OPERATION_GUIDE, "Blink");
        assertFalse(manager.isContentInQueue("Blink", SpeechEvent.TYPE_OPERATION_GUIDE));
        manager.sayHello("Welcome to face check");
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        settle();
        ShadowTextToSpeech shadow = shadowOf(tts);
        assertEquals("Welcome to face check", shadow.getLastSpokenText());
        assertTrue(manager.isSaidHello());
        manager.speak(host, SpeechEvent.TYPE_OPERATION_GUIDE, "Blink");
        settle();
        assertEquals("Blink", shadow.getLastSpokenText());
        assertEquals(List.of("welcome", "spoken"), done);
        assertEquals(List.of("Welcome to face check", "Blink"), shadow.getSpokenTextList());
        manager.release();
        AccessibilitySpeechManager.deleteInstance();
    }
}
