package ixrerex.scanui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.CardOverlayView;
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest;
import com.ixrerex.sdk.data.IxrerexTiltState;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;
import com.ixrerex.sdk.enums.IxrerexScanMode;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDScanStateHandlerTest {
    private static void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); }

    private IxrerexActivity activity;
    private CardOverlayView overlay;
    private ImageView card, icon;
    private AppCompatTextView prompt, subtitle;

    /** The scan overlay's views in the SDK's activity, bound to a new handler as the scan screen does. */
    private IDScanStateHandler handlerOnScreen(BackendServer server) {
            activity = MethodSelectionFragmentTest.open(server, null, () -> { });
            FrameLayout container = new FrameLayout(activity);
            overlay = new CardOverlayView(activity);
            overlay.setId(R.id.card_overlay);
            card = new ImageView(activity);
            card.setId(R.id.iv_card_animation);
            icon = new ImageView(activity);
            icon.setId(R.id.iv_animation_icon);
            icon.setVisibility(View.INVISIBLE);
            prompt = new AppCompatTextView(activity);
            subtitle = new AppCompatTextView(activity);
            for (View v : new View[] {overlay, card, icon, prompt, subtitle}) container.addView(v);
            activity.setContentView(container);

            IDScanStateHandler handler = new IDScanStateHandler();
            handler.getAnimationHandler().init(container, Map.of());
            handler.context = activity;
            handler.setPromptView(prompt);
            handler.subtitleView = subtitle;
            return handler;
    }

    /** The ID scan overlay: start card, tilt, capture with flip to the back, processing, finish. */
    @Test
    public void idScanGoesFromStartCardThroughTiltAndFlipToFinish() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IDScanStateHandler handler = handlerOnScreen(server);
            handler.transitionTo(new StartCard(IxrerexCredentialPart.FRONT, IxrerexScanMode.DOCFINDER));
            idle();
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_initial), subtitle.getText().toString());
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_photo_side), prompt.getText().toString());
            assertEquals(View.VISIBLE, card.getVisibility());

            // a positioning hint leaves the start card for the card overlay; hold still while tilting
            handler.setState(new TiltDetailState(1500));
            idle();
            assertSame(CardOverlayScanState.INSTANCE, handler.getCurrentScanState());
            assertEquals(View.INVISIBLE, card.getVisibility());
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_hold_still), prompt.getText().toString());

            handler.transitionTo(new TiltCard(new IxrerexTiltState(0, 20)));
            idle();
            assertEquals(20f, overlay.getTilt(), 0.01f);
            assertEquals("", subtitle.getText().toString());
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_photo_side_tilt), prompt.getText().toString());
            handler.transitionTo(new TiltCard(new IxrerexTiltState(25, 20)));
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_tilt_less), prompt.getText().toString());

            // captured: the card flips to the back after 900 ms, then the scan goes on centered
            handler.transitionTo(CapturedScanState.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_captured), prompt.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_flip_to_back), prompt.getText().toString());
            assertEquals(0f, overlay.getTilt(), 0.01f);
            idle();
            assertEquals(180f, card.getRotationY(), 0.01f);
            assertSame(CenteredScanState.INSTANCE, handler.getCurrentScanState());

            // finishing is only allowed from processing
            handler.transitionTo(new FinishScanState(true));
            assertSame(CenteredScanState.INSTANCE, handler.getCurrentScanState());
            handler.transitionTo(ProcessingScanState.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_processing), prompt.getText().toString());
            handler.transitionTo(new FinishScanState(true));
            idle();
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_capture_success), prompt.getText().toString());
            assertEquals(View.VISIBLE, icon.getVisibility());
        }
    }

    /** The credential part picks the card side and where a fallback goes on: back to centered, front to the card overlay. */
    @Test
    public void credentialPartSwitchesCardSideAndFallbackTarget() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IDScanStateHandler handler = handlerOnScreen(server);
            handler.transitionTo(new StartCard(IxrerexCredentialPart.BACK, IxrerexScanMode.DOCFINDER));
            idle();
            assertEquals(180f, card.getRotationY(), 0.01f);
            assertEquals("", subtitle.getText().toString());
            assertEquals(activity.getString(R.string.ixrerex_id_scan_guide_back_side), prompt.getText().toString());

            handler.transitionTo(new FallbackCard(IxrerexCredentialPart.BACK));
            assertSame(CenteredScanState.INSTANCE, handler.getCurrentScanState());
            handler.transitionTo(new FallbackCard(IxrerexCredentialPart.FRONT));
            assertSame(CardOverlayScanState.INSTANCE, handler.getCurrentScanState());
        }
    }

    /** States saved as the scan screen saves them come back on recreation, and the current one is entered again. */
    @Test
    public void savedTiltStateIsRestoredAndEnteredAgain() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IDScanStateHandler handler = handlerOnScreen(server);
            Bundle saved = new Bundle();
            saved.putBundle("lastScanState", CardOverlayScanState.INSTANCE.toBundle());
            saved.putBundle("currentScanState", new TiltCard(new IxrerexTiltState(0, 20)).toBundle());
            handler.restoreState(saved);
            idle();
            assertEquals(new TiltCard(new IxrerexTiltState(0, 20)), handler.getCurrentScanState());
            assertSame(CardOverlayScanState.INSTANCE, handler.lastScanState);
            assertEquals(20f, overlay.getTilt(), 0.01f);
        }
    }
}
