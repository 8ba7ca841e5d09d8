package com.alipay.alipaysecuritysdk.modules.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseMdapServiceImpl;
import com.alipay.alipaysecuritysdk.scp.gateway.ScpGatewayServer;
import com.alipay.alipaysecuritysdk.scp.legacy.bridge.ScpJNIBridge;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ColorCodeUpdaterTest {
    @Test
    public void frameworkInitStartsTheWorkerSendsTheStartEventsAndReportsTheirResults() throws Exception {
        SdkContext.getInstance().context = RuntimeEnvironment.getApplication();
        ServiceManager.setServiceClass("public", ServiceManager.TYPE_SERVICE_MDAP, BaseMdapServiceImpl.class.getName());
        try (ScpGatewayServer gateway = new ScpGatewayServer()) {
            System.setProperty("scp.gateway.url", gateway.url());
            gateway.results.put("f2", 7);
            GlobalConfig.getGlobalSwitch("scp_framework_options_switch"); // presets first, then this test's options
            ConfigStore.put("switch", "scp_framework_options_switch",
                    "{\"main\":1,\"track_rate\":100,\"sync\":{\"start\":{\"f1\":3,\"f2\":4}}}");
            ScpOptionsLoader.instance = new ScpOptionsLoader();
            ScpOptionsLoader.instance.loadOptions();
            FrameworkInitializer.getInstance().init();

            assertTrue(ColorCodeUpdater.initDone.get());
            assertEquals("3d10337bc6938740", ScpJNIBridge.workerId); // the preset multi-worker switch
            assertEquals(TextUtils2.getWorkDir(), new JSONObject(ScpJNIBridge.options).getString("workDirAbsPath"));

            assertEquals(2, gateway.events.size());
            for (JSONObject event : gateway.events) {
                assertEquals(event.getString("protocol").equals("f1") ? 3 : 4, event.getInt("type"));
            }
            boolean reported = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mdap")) {
                reported |= item.msg.contains("caseId : UC_SCP_EVENT_FRAMEWORK_RESULT") && item.msg.contains("f1=0")
                        && item.msg.contains("f2=7");
            }
            assertTrue(reported);
        } finally {
            GlobalConfig.getGlobalSwitch("scp_framework_options_switch"); // presets first, then this test's options
            ConfigStore.put("switch", "scp_framework_options_switch", "{\"main\":0}");
            System.clearProperty("scp.gateway.url");
        }
    }
}
