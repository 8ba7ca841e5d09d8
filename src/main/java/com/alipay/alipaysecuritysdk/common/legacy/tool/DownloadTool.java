/*
 * Exposes native byte-reading methods, and loads the native library through NativeLoader before
 * either can be called.
 */
package com.alipay.alipaysecuritysdk.common.legacy.tool;

import loader.NativeLoader;

import java.io.InputStream;

public class DownloadTool {

    static {
        NativeLoader.ensureLoaded();
    }

    public static native byte[] readFileFromUrl(String url);

    private static native byte[] getBytesByInputStream(InputStream is);

}
