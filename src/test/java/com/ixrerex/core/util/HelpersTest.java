package com.ixrerex.core.util;

import static org.junit.Assert.*;

import ixrerex.core.StringHexUtils;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void gzipJsonAndHexRoundTrip() throws Exception {
        byte[] zipped = GzipUtilKtKt.toGzip("{\"a\":1}");
        assertEquals("{\"a\":1}", new String(GzipUtilKtKt.fromGzip(zipped), StandardCharsets.UTF_8));
        try { GzipUtilKtKt.fromGzip(new byte[]{1, 2, 3}); fail(); } catch (Exception expected) { }

        JSONObject o = new JSONObject().put("size", new JSONObject().put("w", 3));
        assertEquals(new com.ixrerex.commons.camera.Size(3, 0), JsonUtilKtKt.optSize(o, "size", "w", "h", com.ixrerex.commons.camera.SizeKt.getEMPTY_SIZE()));
        assertNull(JsonUtilKtKt.stringOrNull(o, "missing"));
        JsonUtilKtKt.putIfNotEmpty(o, "empty", new JSONObject());
        assertFalse(o.has("empty"));

        assertEquals("00ff7f", StringHexUtils.toHex(new byte[]{0, -1, 127}));
        assertArrayEquals(new byte[]{0, -1, 127}, StringHexUtils.fromHex("00ff7f"));
        assertEquals("ab", StringHexUtils.matchTrimmed("  abc ", 2, "[a-z]+"));
        assertNull(StringHexUtils.matchTrimmed(" 12 ", 5, "[a-z]+"));
    }
}
