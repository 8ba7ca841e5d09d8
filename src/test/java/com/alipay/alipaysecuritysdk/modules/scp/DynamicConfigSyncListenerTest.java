package com.alipay.alipaysecuritysdk.modules.scp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicConfigSyncListenerTest {
    @Test
    public void storesAndroidDynamicConfigPerApp() {
        DynamicConfigSyncListener l = DynamicConfigSyncListener.getInstance();
        l.handle("EDGE-GLOBAL", "{\"app_name\":\"app1\",\"terminal_dynamic_config\":\"{\\\"os\\\":\\\"android\\\",\\\"v\\\":1}\"}");
        l.handle("EDGE-GLOBAL", "{\"app_name\":\"app2\",\"terminal_dynamic_config\":\"{\\\"os\\\":\\\"ios\\\"}\"}");
        l.handle("OTHER", "{\"app_name\":\"app3\",\"terminal_dynamic_config\":\"{\\\"os\\\":\\\"android\\\"}\"}");
        assertEquals("{\"os\":\"android\",\"v\":1}", ConfigStore.get("dynamic_config", "app1"));
        assertEquals("", ConfigStore.get("dynamic_config", "app2"));
        assertEquals("", ConfigStore.get("dynamic_config", "app3"));
    }
}
