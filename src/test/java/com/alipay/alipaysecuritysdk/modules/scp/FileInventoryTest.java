package com.alipay.alipaysecuritysdk.modules.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileInventoryTest {
    @Test
    public void listsPluginFilesWithDigests() throws Exception {
        File f = File.createTempFile("plugin", ".so");
        Files.write(f.toPath(), "abc".getBytes("UTF-8"));
        FileInventory inv = new FileInventory(2);
        assertNull(inv.toJsonArray());
        inv.addFunction(f.getPath(), "open");
        inv.addFunction(f.getPath(), "open");
        inv.addFunction(f.getPath(), "read");
        JSONArray arr = inv.toJsonArray();
        JSONObject item = arr.getJSONObject(0);
        assertEquals(2, item.getInt("kind"));
        assertEquals(2, item.getJSONArray("function").length());
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", item.getString("sha1"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", item.getString("md5"));
        assertEquals(3, item.getLong("size"));
    }
}
