package ixrerex.scanui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.MethodSelectionFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DocumentSourceDialogTest {
    @Test
    public void buttonsPickFilesOrPhotoLibraryAndClose() throws Exception {
        try (BackendServer server = new BackendServer()) {
            DocumentSourceDialog sheet = new DocumentSourceDialog();
            IxrerexActivity activity = MethodSelectionFragmentTest.open(server, sheet, () -> { });
            TextView title = sheet.requireView().findViewById(R.id.tv_title);
            assertEquals(activity.getString(R.string.ixrerex_choose_file_location), title.getText().toString());
            sheet.requireView().findViewById(R.id.btn_primary).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, activity.ixrerexViewModel.getSelectedSource().getValue());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));

            DocumentSourceDialog again = new DocumentSourceDialog();
            again.showNow(activity.getSupportFragmentManager(), "sheet");
            again.requireView().findViewById(R.id.btn_secondary).performClick();
            assertEquals(Intent.ACTION_PICK, activity.ixrerexViewModel.getSelectedSource().getValue());
        }
    }
}
