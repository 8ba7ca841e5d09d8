package com.drabelio.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.security.bio.gateway.BioGatewayServer;
import com.alipay.mobile.security.bio.service.BioAppDescription;
import com.alipay.mobile.security.bio.service.BioAppManager;
import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.drabelio.builder.report.ReportListener;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class NFCScanActivityTest {
    private BioGatewayServer gateway;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = new BioGatewayServer();
        System.setProperty("bio.upload.url", gateway.url());
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        BioServiceManager manager = BioServiceManager.createInstance(app);
        BioAppManager apps = new BioAppManager();
        BioAppDescription nfc = new BioAppDescription();
        nfc.setTag("nfc-1");
        nfc.setCfg("{\"documentNumber\":\"X1234567\",\"dateOfBirth\":\"1990/05/17\",\"dateOfExpiry\":\"2030/01/31\","
                + "\"docType\":\"passport\",\"cardImage\":\"" + Base64.encodeToString(new byte[]{7, 7}, Base64.NO_WRAP) + "\"}");
        apps.addBioAppDescription(nfc);
        BioAppDescription bad = new BioAppDescription();
        bad.setTag("nfc-bad");
        bad.setCfg("{\"documentNumber\":\"X1234567\",\"dateOfBirth\":\"19900517\",\"dateOfExpiry\":\"300131\"}");
        apps.addBioAppDescription(bad);
        manager.putBioService(BioAppManager.class.getName(), apps);
        manager.putBioService(ReportListener.class.getName(), new ReportListener() {
            public void report(String event, Map<String, String> params) { events.add(event); }
            public void onRecord(String event, Map params) { events.add(event + "=" + params.get("value")); }
        });
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    private static ActivityController<NFCScanActivity> open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NFCScanActivity.class)
                .putExtra("com.drabelio.mobile.security.bio.action.intent.app", tag);
        return Robolectric.buildActivity(NFCScanActivity.class, intent).setup();
    }

    private static HashMap<String, String> chipData() {
        HashMap<String, String> data = new HashMap<>();
        data.put("FACE_IMAGE", Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP));
        data.put("DOCUMENT_NUMBER", "X1234567");
        data.put("SECURITY_SOD", "c29k");
        return data;
    }

    /** Waits for the gateway's answer to reach the main thread. */
    private void awaitUploads(int count) throws InterruptedException {
        for (int i = 0; i < 100 && gateway.blobs.size() < count; i++) Thread.sleep(50);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String resultJson() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getStringExtra("com.drabelio.mobile.security.bio.action.intent.rev");
    }

    @Test
    public void scanStatesTimerAndUpload() throws Exception {
        NFCScanActivity activity = open("nfc-1").get();
        assertEquals("Ready to Scan", activity.titleText.getText().toString());
        assertTrue(events.contains("startNFC"));
        assertEquals(activity, shadowOf(activity.nfcAdapter).getEnabledActivity());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NFCScanActivity.getTick(activity) >= 1);

        ScanStateCallback reader = new ScanStateCallback(activity);
        reader.onStateChanged(2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Scanning...", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());

        reader.onStateChanged(3, chipData());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Scan Success!", activity.titleText.getText().toString());
        awaitUploads(1);
        JSONObject blob = gateway.blobs.get(0);
        assertEquals("znfc", blob.getJSONObject("meta").getString("type"));
        Map<String, String> parts = new HashMap<>();
        for (Object o : blob.getJSONArray("blobElem")) {
            parts.put(((JSONObject) o).getString("subType"), ((JSONObject) o).getString("content"));
        }
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), parts.get("faceImage"));
        String person = new String(Base64.decode(parts.get("personInfo"), Base64.DEFAULT));
        assertEquals("X1234567", JSON.parseObject(person).getString("DOCUMENT_NUMBER"));
        assertFalse(person.contains("SECURITY_SOD"));
        assertEquals("c29k", JSON.parseObject(new String(Base64.decode(parts.get("security"), Base64.DEFAULT))).getString("sod"));
        assertTrue(events.contains("uploadStart") && events.stream().anyMatch(e -> e.startsWith("uploadEnd")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(activity.isFinishing());
        assertEquals("nfc-1", JSON.parseObject(resultJson()).getString("tag"));
    }

    @Test
    public void networkErrorRetryThenSystemError() throws Exception {
        gateway.nextRetCode = 3001;
        NFCScanActivity activity = open("nfc-1").get();
        new ScanStateCallback(activity).onStateChanged(3, chipData());
        shadowOf(Looper.getMainLooper()).idle();
        awaitUploads(1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle().toString());

        gateway.nextRetCode = 4000;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitUploads(2);
        AlertDialog system = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("System error", shadowOf(system).getTitle().toString());
        system.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("Z4000", JSON.parseObject(resultJson()).getString("subCode"));
        assertTrue(events.contains("network_error=1") && events.contains("systemException_error=1"));
    }

    @Test
    public void missingAppManagerClosesTheScreen() {
        BioServiceManager.getCurrentInstance().putBioService(BioAppManager.class.getName(), "unavailable");
        NFCScanActivity activity = open("nfc-1").get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidBacDataEndsWithParamError() {
        NFCScanActivity activity = open("nfc-bad").get();
        assertTrue(activity.isFinishing());
        assertEquals(2001, JSON.parseObject(resultJson()).getIntValue("result"));
        assertNull(activity.readTask);
    }
}
