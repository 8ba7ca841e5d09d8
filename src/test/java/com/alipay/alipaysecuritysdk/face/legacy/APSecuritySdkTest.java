package com.alipay.alipaysecuritysdk.face.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.ConfigService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncService;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseMdapServiceImpl;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.ExNetRPCServiceImpl;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;
import com.alipay.alipaysecuritysdk.scp.gateway.ScpGatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APSecuritySdkTest {
    public static final List<String> events = new ArrayList<>();

    public static class HostSyncService implements SyncService {
        public void addListener(SyncListener listener) { events.add("listener"); }
        public void registerBiz() { events.add("registerBiz"); }
        public void onResume() { events.add("resume"); }
        public void onStop() { events.add("stop"); }
    }

    public static class HostConfigService implements ConfigService {
        public String getConfig(String key) { return null; }
        public void addConfigChangeListener(String key, SyncService.SyncListener listener) { events.add("config:" + key); }
    }

    @Test
    public void initFetchesConfigFromGatewayThenLabelsAndSigns() throws Exception {
        try (ScpGatewayServer gateway = new ScpGatewayServer()) {
            System.setProperty("scp.gateway.url", gateway.url());
            gateway.configs.put("public", new JSONObject().put("color", "green"));
            Context context = RuntimeEnvironment.getApplication();
            ServiceManager.setServiceClass("public", ServiceManager.TYPE_SERVICE_SYNC, HostSyncService.class.getName());
            APSecuritySdk sdk = APSecuritySdk.getInstance()
                    .rpcServiceClassName(ExNetRPCServiceImpl.class.getName())
                    .mdapServiceClassName(BaseMdapServiceImpl.class.getName())
                    .configServiceClassName(HostConfigService.class.getName());
            sdk.init(context, "public");
            for (int i = 0; i < 100 && APDeviceColor.getColorLabel("biz").isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals("green", APDeviceColor.getColorLabel("biz"));
            assertEquals(context.getPackageName(), gateway.configRequests.get(0).getJSONObject("deviceData").getString("package"));
            String sign = APSign.getColorInfo("biz", "trace-1", null);
            assertTrue(sign.matches("[0-9a-f]{64}") && sign.equals(APSign.getColorInfo("biz", "trace-1", null)));
            sdk.setUserId("user-1");
            assertEquals("user-1", SdkContext.getInstance().userId);
            assertEquals("", new JSONObject(TextUtils2.getConfig()).getString("appVersion"));
            sdk.onResume();
            sdk.onStop();
            assertEquals("[listener, registerBiz, config:terminal_dynamic_config, resume, stop]", events.toString());
        } finally {
            System.clearProperty("scp.gateway.url");
        }
    }
}
