package ixrerex.core;

import static org.junit.Assert.*;

import com.ixrerex.commons.camera.CaptureSettings;
import com.ixrerex.core.models.CameraChallengeModel;
import com.ixrerex.core.processor.ProcessorImage;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureChallengeFactoryTest {
    @Test
    public void credentialIdGivesAFixedChallengePlan() throws Exception {
        CameraChallengeConfig config = CameraChallengeModel.Companion.fromJson(new JSONArray("[{\"side\":\"front\",\"classifier\":\"FRONT_CAMERA_CHALLENGE\","
                + "\"exposure\":{\"min\":1,\"max\":1,\"setupThreshold\":0.7},\"focus\":{\"min\":0,\"max\":0},\"whiteBalance\":{\"min\":1,\"max\":2}}]")).getConfigs().get(0);
        String id = "3f2a9c4e-1b7d-4e8a-9c3f-0d5e6a7b8c9d";
        CameraChallengeData plan = CaptureChallengeFactory.createChallenge(config, id);

        assertEquals(plan.getImages(), CaptureChallengeFactory.createChallenge(config, id).getImages());
        assertFalse(plan.getImages().isEmpty());
        for (int i = 0; i < plan.getImages().size(); i++) {
            ProcessorImage.ChallengeImage image = plan.getImages().get(i);
            assertEquals("FRONT_CAMERA_CHALLENGE_" + i, image.getClassifier());
            CaptureSettings s = image.getSettings();
            assertFalse(s.isAuto());
            if (s.getLevel() != com.ixrerex.commons.camera.ExposureLevel.AUTO) assertEquals(0.7f, image.getSetupThreshold(), 1e-6);
        }
        assertTrue(plan.getManualEnabled());
    }
}
