package com.ixrerex.defaultui.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;
import android.widget.TextView;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.ixrerex.defaultui.R;
import com.ixrerex.core.models.DocumentScanPartModel;
import com.ixrerex.core.scanpart.ScanPart;
import com.ixrerex.defaultui.IxrerexActivityTest;
import com.ixrerex.sdk.enums.IxrerexAcquireMode;
import io.flutter.plugins.PluginHost;
import ixrerex.scanui.IxrerexViewModel;
import ixrerex.core.DocumentScanPart;
import org.json.JSONObject;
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
    public void documentWithSeveralAcquireModesOffersThemAndTheCameraScansTheSettingsDocument() throws Exception {
        try (BackendServer server = new BackendServer()) {
            IxrerexActivityTest.Companion.addBackCamera(CameraCharacteristics.LENS_FACING_BACK);
            server.setWorkflowSettings(new JSONObject("{\"credentials\":[{\"id\":\"d1\",\"category\":\"DOCUMENT\",\"docProofOptions\":[\"camera_capture\",\"upload\"]}],"
                    + "\"documents\":[{\"code\":\"BS\",\"name\":\"Bank statement\",\"maxPages\":5}]}"));
            IxrerexActivity activity = open(server, null, () -> { });
            IxrerexViewModel model = activity.ixrerexViewModel;
            activity.startUserJourney();
            View view = ((MethodSelectionFragment) IxrerexActivityTest.Companion.screen(activity)).requireView();

            assertEquals(View.VISIBLE, view.findViewById(R.id.dv_photo_container).getVisibility());
            assertTrue(((TextView) view.findViewById(R.id.tv_title_selection)).isAccessibilityHeading());
            assertEquals(activity.getString(R.string.ixrerex_dv_method_upload_pdf_button),
                    ((TextView) view.findViewById(R.id.dv_file_container).findViewById(R.id.item_name)).getText().toString());
            view.findViewById(R.id.dv_photo_container).performClick();
            assertEquals(IxrerexAcquireMode.CAMERA, model.getAcquireMode().getValue());
            assertTrue(IxrerexActivityTest.Companion.screen(activity) instanceof IDScanFragment);
            ScanPart<?> part = model.scanPart().getScanPart$flutter_bet_android();
            assertTrue(part instanceof DocumentScanPart);
            assertEquals("BS", ((DocumentScanPartModel) part.getScanPartModel()).getDocument().getCode());
            part.cancel();
        }
    }
}
