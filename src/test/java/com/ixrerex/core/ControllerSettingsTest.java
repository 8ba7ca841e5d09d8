package com.ixrerex.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.core.models.CaptureFallbackPolicyModel;
import com.ixrerex.core.models.CredentialsModel;
import com.ixrerex.core.models.InitiateModel;
import com.ixrerex.core.models.SettingsModel;
import com.ixrerex.core.models.TimeoutModel;
import com.ixrerex.sdk.credentials.IxrerexCredential;
import com.ixrerex.sdk.error.IxrerexError;
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface;
import com.ixrerex.sdk.result.IxrerexResult;
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse;
import ixrerex.core.ApiEndpoints;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControllerSettingsTest {
    static class Recorder implements IxrerexControllerInterface {
        final List<Object> events = new ArrayList<>();
        public void onInitialized(List<? extends IxrerexCredential> c, List<?> consent, IxrerexTermsOfUse terms) { events.add(c); events.add(terms); }
        public void onError(IxrerexError e) { events.add(e); }
        public void onFinished(IxrerexResult r) { events.add(r); }
    }

    static Controller load(BackendServer server, String token, Recorder recorder) throws Exception {
        ApiEndpoints.setBaseUrl(server.baseUrl());
        Controller controller = new Controller(RuntimeEnvironment.getApplication(), token, recorder, new com.ixrerex.core.scope.DefaultScopeProvider());
        BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> controller.loadSettings(cont));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void settingsFromBackendBecomeModels() throws Exception {
        try (BackendServer server = new BackendServer()) {
            server.setWorkflowSettings(new JSONObject("{\"settings\":{\"maxFileUploadSize\":2048,\"throttlingLimit\":5},"
                    + "\"configurations\":{\"timeouts\":{\"upload\":7000},\"captureFallbackPolicy\":{\"id\":{\"level\":\"STRICT\",\"mandatoryModels\":[\"nfcCerts\"]}}},"
                    + "\"credentials\":[{\"id\":\"c1\",\"category\":\"ID\"}],\"termsOfUse\":{\"text\":\"t\",\"url\":\"https://example.invalid/tou\"}}"));
            Recorder recorder = new Recorder();
            Controller controller = load(server, server.issueCustomerToken(), recorder);

            assertEquals(2048L, controller.getDataManager().get(SettingsModel.class).getMaxFileUploadSize());
            assertEquals(7000, controller.getDataManager().get(TimeoutModel.class).getUpload());
            assertTrue(controller.getDataManager().get(CaptureFallbackPolicyModel.class).getId().isMandatoryModel("nfcCerts"));
            assertEquals("c1", controller.getDataManager().get(CredentialsModel.class).getCredentials().get(0).getId());
            assertNotNull(controller.getDataManager().get(InitiateModel.class).getWorkflowExecutionId());
            assertEquals(Controller.SessionState.SETTINGS_LOADED, controller.getSessionState());
            assertEquals("t", ((IxrerexTermsOfUse) recorder.events.get(1)).getText());
            // CDN downloads are throttled by the settings' limit (5): the sixth one is refused.
            com.ixrerex.core.cdn.CDNDownloadListener cdn = controller.getDataManager().get(com.ixrerex.core.cdn.CDNFeatureModel.class).getCdnDownloadListener();
            for (int i = 0; i < 5; i++) assertFalse(cdn.isRateLimitExceeded());
            assertTrue(cdn.isRateLimitExceeded());
        }
    }

    @Test
    public void refusedTokenGivesSdkError() throws Exception {
        try (BackendServer server = new BackendServer()) {
            Recorder recorder = new Recorder();
            Controller controller = load(server, "not-issued", recorder);
            IxrerexError error = (IxrerexError) recorder.events.get(0);
            assertTrue(error.getCode().endsWith("0401"));
            assertTrue(error.isRetryable());
            assertEquals(Controller.SessionState.ERROR, controller.getSessionState());
        }
    }
}
