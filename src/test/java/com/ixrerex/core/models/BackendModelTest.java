package com.ixrerex.core.models;

import static org.junit.Assert.*;

import com.ixrerex.core.api.calls.AnalyticsCall;
import com.ixrerex.core.api.calls.UploadCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendModelTest {
    @Test
    public void callsBeyondTheLimitAreThrottledButAnalyticsNever() {
        BackendModel model = new BackendModel();
        assertFalse(model.checkAndIncreaseCounter(UploadCall.class, 2));
        assertFalse(model.checkAndIncreaseCounter(UploadCall.class, 2));
        assertTrue(model.checkAndIncreaseCounter(UploadCall.class, 2));
        for (int i = 0; i < 5; i++) assertFalse(model.checkAndIncreaseCounter(AnalyticsCall.class, 2));
    }
}
