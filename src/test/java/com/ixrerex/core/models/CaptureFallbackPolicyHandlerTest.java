package com.ixrerex.core.models;

import static org.junit.Assert.*;

import com.ixrerex.core.cdn.CDNModelException;
import com.ixrerex.core.error.Error;
import com.ixrerex.sdk.enums.IxrerexFallbackReason;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureFallbackPolicyHandlerTest {
    @Test
    public void strictPolicySurfacesMandatoryModelFailures() throws Exception {
        CaptureFallbackPolicyModel.PolicyEntry strict = CaptureFallbackPolicyModel.Companion.fromJson(new JSONObject(
                "{\"id\":{\"level\":\"strict\",\"mandatoryModels\":[\"docfinderModel\"]}}")).getId();
        CaptureFallbackPolicyHandler h = CaptureFallbackPolicyHandler.INSTANCE;
        Object d = h.decide(strict, IxrerexFallbackReason.LOW_PERFORMANCE, new CDNModelException.DownloadFailed("docfinderModel", 503));
        Error e = ((CaptureFallbackPolicyHandler.Decision.SurfaceError) d).getError();
        assertEquals(503, e.getReturnCode());
        assertSame(CaptureFallbackPolicyHandler.Decision.Silent.INSTANCE,
                h.decide(strict, IxrerexFallbackReason.LOW_PERFORMANCE, new CDNModelException.DownloadFailed("other", 503)));
        assertTrue(h.decide(strict, IxrerexFallbackReason.LOW_PERFORMANCE, null) instanceof CaptureFallbackPolicyHandler.Decision.SurfaceError);
        assertTrue(h.isStrictAndMandatory(strict, "docfinderModel"));
        CaptureFallbackPolicyModel.PolicyEntry soft = CaptureFallbackPolicyModel.Companion.fromJson(new JSONObject("{\"id\":{\"level\":\"SOFT\"}}")).getId();
        assertSame(CaptureFallbackPolicyHandler.Decision.Silent.INSTANCE, h.decide(soft, IxrerexFallbackReason.USER_ACTION, null));
        assertSame(CaptureFallbackPolicyHandler.Decision.FallThrough.INSTANCE, h.decide(soft, IxrerexFallbackReason.LOW_PERFORMANCE, null));
    }
}
