package com.alipay.alipaysecuritysdk.common.legacy.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexEncodeTest {
    @Test
    public void encodesAndDecodesHex() {
        byte[] data = {0x01, (byte) 0xAB, 0x7F};
        assertEquals("01ab7f", new String(HexEncode.encode(data)).toLowerCase());
        assertArrayEquals(data, HexEncode.decode("01ab7f"));
    }
}
