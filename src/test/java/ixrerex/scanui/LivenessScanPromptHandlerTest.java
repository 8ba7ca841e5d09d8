package ixrerex.scanui;

import static org.junit.Assert.*;

import androidx.appcompat.widget.AppCompatTextView;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivenessScanPromptHandlerTest {
    /** Face hints of the liveness scan become its prompts; a finished or fallen-back scan shows its own. */
    @Test
    public void faceHintsShowLivenessPrompts() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IxrerexActivity activity = MethodSelectionFragmentTest.open(server, null, () -> { });
            AppCompatTextView prompt = new AppCompatTextView(activity);
            LivenessScanPromptHandler handler = new LivenessScanPromptHandler();
            handler.context = activity;
            handler.setPromptView(prompt);

            handler.setState(KeepCentered.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_keep_centered), prompt.getText().toString());
            handler.setState(TiltLeft.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_tilt_left), prompt.getText().toString());
            handler.setState(TooFar.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_liveness_prompt_too_far), prompt.getText().toString());
            assertSame(TiltLeft.INSTANCE, handler.lastDetailState);

            handler.transitionTo(NoneScanState.INSTANCE);
            assertEquals(activity.getString(R.string.ixrerex_id_scan_prompt_capture_success), prompt.getText().toString());
            handler.transitionTo(new FallbackCard(IxrerexCredentialPart.FACE));
            assertEquals(activity.getString(R.string.ixrerex_identity_scan_prompt_initial), prompt.getText().toString());
        }
    }
}
