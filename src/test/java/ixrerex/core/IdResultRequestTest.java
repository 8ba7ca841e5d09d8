package ixrerex.core;

import static org.junit.Assert.*;

import com.ixrerex.backend.BackendServer;
import com.ixrerex.core.Controller;
import com.ixrerex.sdk.result.IxrerexIDResult;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdResultRequestTest {
    @Test
    public void uploadedPartsComeBackAsIdResults() throws Exception {
        try (BackendServer server = new BackendServer()) {
            ApiEndpoints.setBaseUrl(server.baseUrl());
            Controller controller = new Controller(RuntimeEnvironment.getApplication(), server.issueCustomerToken(), null,
                    new com.ixrerex.core.scope.DefaultScopeProvider());
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> controller.loadSettings(cont));
            String session = controller.getAuthorizationModel().getToken();
            assertTrue(session.startsWith("s."));

            String descriptor = "{\"credentialId\":\"c1\",\"multipartName\":\"front\",\"fileType\":\"JPEG\",\"country\":\"AUT\",\"idType\":\"PASSPORT\"}";
            byte[] image = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
            JSONObject answer = (JSONObject) controller.getBackendManager().uploadParts(null, adapter -> {
                adapter.invoke(MultipartHeaders.INSTANCE.buildPartHeaders("data0", descriptor.length(), "application/json"), descriptor, -1);
                adapter.invoke(MultipartHeaders.INSTANCE.buildPartHeaders("front", image.length, "image/jpeg"), image, 0);
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(2, answer.getJSONArray("parts").length());
            assertEquals("front", server.uploadsOf(session).get(0).name);
            assertArrayEquals(image, server.uploadsOf(session).get(0).body);

            @SuppressWarnings("unchecked")
            Map<String, IxrerexIDResult> results = (Map<String, IxrerexIDResult>) controller.getBackendManager()
                    .call(IdResultRequest.class, java.util.Collections.emptyMap(), null);
            assertEquals("AUT", results.get("c1").getCountry());
            assertEquals("PASSPORT", results.get("c1").getIdType());
            assertEquals("JPEG", results.get("c1").getExtractedData().get("front"));

            try {
                controller.getBackendManager().uploadParts(null, adapter -> {
                    adapter.invoke(MultipartHeaders.INSTANCE.buildPartHeaders("front", 99, "image/jpeg"), image, 0);
                    return kotlin.Unit.INSTANCE;
                });
                fail();
            } catch (Exception e) {
                assertEquals(400, ((HttpStatusException) e).getStatusCode());
            }
        }
    }
}
