package com.ixrerex.defaultui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartFragmentTest {
    @Test
    public void consentEnablesStartAndTermsLinkOpens() throws Exception {
        try (BackendServer server = new BackendServer()) {
            server.setWorkflowSettings(new JSONObject("{\"credentials\":[{\"id\":\"c1\",\"category\":\"ID\"}],"
                    + "\"consent\":[{\"id\":\"a\",\"type\":\"ACTIVE\",\"text\":\"I agree\",\"url\":\"https://example.invalid/p\"},{\"id\":\"p\",\"type\":\"PASSIVE\",\"text\":\"Note\"}],"
                    + "\"termsOfUse\":{\"text\":\"Terms\",\"url\":\"https://example.invalid/tou\"}}"));
            IxrerexActivity activity = MethodSelectionFragmentTest.open(server, null, () -> { });
            ShadowLooper.idleMainLooper();
            View view = activity.getSupportFragmentManager().getFragments().get(0).requireView();

            assertEquals(3, ((ViewGroup) view.findViewById(R.id.steps_container)).getChildCount());
            ViewGroup consents = view.findViewById(R.id.consent_item_container);
            assertEquals(2, consents.getChildCount());
            View start = view.findViewById(R.id.btn_start);
            assertFalse(start.isEnabled());
            consents.getChildAt(0).findViewById(R.id.btn_consent_switch).performClick();
            assertTrue(start.isEnabled());
            start.performClick();
            assertEquals(Boolean.TRUE, activity.ixrerexViewModel.getUserJourneyStarted().getValue());
            assertTrue(ConsentSupportKt.getUnconsentedItems(activity.ixrerexViewModel.getController()).isEmpty());

            view.findViewById(R.id.termsOfUse).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.invalid/tou", opened.getDataString());
        }
    }
}
