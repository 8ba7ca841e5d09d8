package com.ixrerex.defaultui.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import com.ixrerex.sdk.credentials.IxrerexDocumentCredential;
import com.ixrerex.sdk.enums.IxrerexAcquireMode;
import io.flutter.plugins.PluginHost;
import ixrerex.scanui.IxrerexViewModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MethodSelectionFragmentTest {
    /** Opens the SDK's activity on a session with the backend replacement and shows the screen in it. */
    public static IxrerexActivity open(BackendServer server, androidx.fragment.app.Fragment screen, Runnable beforeShow) {
        System.setProperty("ixrerex.baseUrl.EU", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxrerexActivity.class)
                .putExtra(IxrerexActivity.EXTRA_TOKEN, server.issueCustomerToken()).putExtra(IxrerexActivity.EXTRA_DATACENTER, "EU");
        IxrerexActivity activity = Robolectric.buildActivity(IxrerexActivity.class, intent).setup().get();
        PluginHost.waitUntil(() -> activity.ixrerexViewModel.getInitialized().getValue() != null);
        beforeShow.run();
        if (screen == null) return activity;
        if (screen instanceof androidx.fragment.app.DialogFragment sheet) sheet.showNow(activity.getSupportFragmentManager(), "sheet");
        else activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        return activity;
    }

    @Test
    public void rowsSelectCameraPdfOrImageUpload() throws Exception {
        try (BackendServer server = new BackendServer()) {
            MethodSelectionFragment screen = new MethodSelectionFragment();
            IxrerexActivity activity = open(server, screen, () -> { });
            IxrerexViewModel model = activity.ixrerexViewModel;
            model.setCredential(new IxrerexDocumentCredential("d1", "DOCUMENT", List.of(IxrerexAcquireMode.FILE)));
            activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
            View view = screen.requireView();

            assertEquals(View.GONE, view.findViewById(R.id.dv_photo_container).getVisibility());
            assertTrue(((TextView) view.findViewById(R.id.tv_title_selection)).isAccessibilityHeading());
            View pdf = view.findViewById(R.id.dv_file_container);
            assertEquals(activity.getString(R.string.ixrerex_dv_method_upload_pdf_button),
                    ((TextView) pdf.findViewById(R.id.item_name)).getText().toString());
            pdf.performClick();
            assertEquals(Boolean.TRUE, model.getStore().get("isUploadPdfMethodSelected"));
            assertEquals(IxrerexAcquireMode.FILE, model.getAcquireMode().getValue());
            view.findViewById(R.id.dv_image_upload_container).performClick();
            assertEquals(Boolean.FALSE, model.getStore().get("isUploadPdfMethodSelected"));
        }
    }
}
