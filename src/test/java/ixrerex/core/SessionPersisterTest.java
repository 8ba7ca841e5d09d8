package ixrerex.core;

import static org.junit.Assert.*;

import com.ixrerex.core.Controller;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.models.NfcSettingsModel;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPersisterTest {
    @Test
    public void sessionIsWrittenEncryptedAndReadBack() throws Exception {
        Controller controller = new Controller(RuntimeEnvironment.getApplication(), "session-token", null, new com.ixrerex.core.scope.DefaultScopeProvider());
        controller.setActive(true);
        controller.setSessionState(Controller.SessionState.SETTINGS_LOADED);
        controller.getDataManager().put(NfcSettingsModel.class, new NfcSettingsModel(true, false, 7, true));
        SessionPersisterKt.persistSession(controller, true);

        File dir = Environment.getDataDirectory(controller.getContext());
        byte[] stored = Files.readAllBytes(new File(dir, "tmp_store").toPath());
        assertFalse(new String(stored, "ISO-8859-1").contains("session-token"));
        assertEquals("false", Files.readString(new File(dir, "tmp_lock").toPath()));

        controller.setActive(false);
        controller.getDataManager().put(NfcSettingsModel.class, null);
        assertTrue(SessionPersisterKt.restoreSession(controller));
        assertTrue(controller.isActive());
        assertEquals(Controller.SessionState.SETTINGS_LOADED, controller.getSessionState());
        assertEquals(7, controller.getDataManager().get(NfcSettingsModel.class).getNfcRetries());

        new TmpLockFlag(controller.getContext()).set(true);
        assertFalse(SessionPersisterKt.restoreSession(controller));
    }
}
