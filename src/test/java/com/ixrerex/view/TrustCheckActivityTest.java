package com.ixrerex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrustCheckActivityTest {

    @Test
    public void loadsTheTrustCheckUrlAndClosesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrustCheckActivity.class)
                .putExtra("TRUST_CHECK_URL", "http://127.0.0.1:8080/trust-check?session=abc");
        TrustCheckActivity activity = Robolectric.buildActivity(TrustCheckActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:8080/trust-check?session=abc", shadowOf(activity.getWebView()).getLastLoadedUrl());
        assertTrue(activity.getWebView().getSettings().getJavaScriptEnabled());

        TrustCheckActivity empty = Robolectric.buildActivity(TrustCheckActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
