package com.ixrerex.jumiomobilesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.ixrerex.backend.BackendServer;
import com.ixrerex.defaultui.IxrerexActivity;
import com.zalrivik.flutter_bet.MainActivity;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugins.PluginHost;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IxrerexModuleTest {
    /** Dart calls start; the SDK's activity runs with the intent the plugin started; its result goes back through the plugin. */
    static Object runWorkflow(BackendServer server, String token, boolean closeAfterSettings) {
        System.setProperty("ixrerex.baseUrl.EU", server.baseUrl());
        FlutterEngineCache.getInstance().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<Object> reply = new AtomicReference<>();
        main.getFlutterEngine().getDartExecutor().handleMessageFromDart(IxrerexModule.CHANNEL,
                StandardMessageCodec.encodeMethodCall(new MethodCall("start", Map.of("authorizationToken", token, "dataCenter", "eu"))),
                envelope -> StandardMessageCodec.deliverEnvelope(envelope, new MethodChannel.Result() {
                    public void success(Object result) { reply.set(result); }
                    public void error(String code, String message, Object details) { reply.set("error " + code + ": " + message); }
                    public void notImplemented() { reply.set("notImplemented"); }
                }));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IxrerexActivity.class.getName(), started.intent.getComponent().getClassName());
        IxrerexActivity sdk = Robolectric.buildActivity(IxrerexActivity.class, started.intent).setup().get();
        if (closeAfterSettings) {
            PluginHost.waitUntil(() -> sdk.ixrerexViewModel.getInitialized().getValue() != null);
            assertEquals("c1", sdk.ixrerexViewModel.getCredentials().get(0).getId());
            sdk.getOnBackPressedDispatcher().onBackPressed();
        }
        PluginHost.waitUntil(sdk::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sdk).getResultCode());
        shadowOf(main).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        PluginHost.waitUntil(() -> reply.get() != null);
        return reply.get();
    }

    @Test
    public void startFromDartLoadsSettingsAndClosingAnswersDart() throws Exception {
        try (BackendServer server = new BackendServer()) {
            server.setWorkflowSettings(new JSONObject("{\"credentials\":[{\"id\":\"c1\",\"category\":\"ID\"}]}"));
            assertEquals("error X000000: PROCESS_CANT_BE_COMPLETED", runWorkflow(server, server.issueCustomerToken(), true));
        }
    }

    @Test
    public void refusedTokenComesBackAsError() throws Exception {
        try (BackendServer server = new BackendServer()) {
            assertEquals("error A010401: GENERAL_NETWORK_ERROR", runWorkflow(server, "not-issued", false));
        }
    }
}
