package ixrerex.core;

import static org.junit.Assert.*;

import com.ixrerex.backend.BackendServer;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.core.Controller;
import com.ixrerex.core.data.ScanMode;
import com.ixrerex.core.models.LivenessScanPartModel;
import java.io.File;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadProcessorTest {
    @Test
    public void faceFileIsDecryptedDescribedAndUploaded() throws Exception {
        try (BackendServer server = new BackendServer()) {
            ApiEndpoints.setBaseUrl(server.baseUrl());
            Controller controller = new Controller(RuntimeEnvironment.getApplication(), server.issueCustomerToken(), null,
                    new com.ixrerex.core.scope.DefaultScopeProvider());
            BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> controller.loadSettings(cont));
            String session = controller.getAuthorizationModel().getToken();

            byte[] image = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmp_face");
            assertTrue(FileUtil.INSTANCE.saveToFile(image, file, controller.getContext().getSessionKey()));
            LivenessScanPartModel model = new LivenessScanPartModel(ScanMode.FACE_MANUAL, false);
            model.setUsability(true);
            model.getFileData().setData(file.getAbsolutePath());
            model.getFileData().setMimeType("image/jpeg");
            model.getFileData().setFileType("JPEG");

            UploadProcessor processor = new UploadProcessor(controller.getDataManager(), controller.getContext());
            JSONObject answer = (JSONObject) controller.getBackendManager().uploadParts(null, adapter -> {
                processor.setCallback(adapter);
                processor.addScanPart("FACE", model);
                processor.addInstallationId(processor.getJsonParts());
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(1, answer.getJSONArray("parts").length());
            assertEquals("tmp_face", server.uploadsOf(session).get(0).name);
            assertArrayEquals(image, server.uploadsOf(session).get(0).body);

            JSONObject descriptor = processor.getJsonParts().getJSONObject(0);
            assertEquals("tmp_face", descriptor.getString("multipartName"));
            assertEquals("FACE", descriptor.getString("uploadType"));
            assertTrue(descriptor.getBoolean("usabilityExpected"));
            assertFalse(descriptor.getJSONObject("riskSignals").getString("installationId").isEmpty());
        }
    }
}
