package com.alipay.alipaysecuritysdk.modules.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScpOptionsLoaderTest {
    @Test
    public void loadsOptionsFromGlobalSwitch() {
        ScpOptionsLoader loader = new ScpOptionsLoader();
        assertEquals("{\"main\":0}", GlobalConfig.getGlobalSwitch("scp_framework_options_switch"));
        ConfigStore.put("switch", "scp_framework_options_switch",
                "{\"main\":1,\"track_rate\":5.5,\"sync\":{\"/a\":{\"x\":2},\"/b\":null}}");
        loader.loadOptions();
        assertTrue(loader.options.loaded.get());
        assertTrue(loader.options.mainEnabled);
        assertEquals(5.5, loader.options.trackRate, 0);
        assertEquals(Integer.valueOf(2), loader.options.syncConfig.get("/a").get("x"));
        assertFalse(loader.options.syncConfig.containsKey("/b"));
    }
}
