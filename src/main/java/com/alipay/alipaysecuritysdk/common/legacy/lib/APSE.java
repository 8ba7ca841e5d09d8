/*
 * Loads the native library when the class is first initialized, and logs rather than throws if
 * loading fails.
 */
package com.alipay.alipaysecuritysdk.common.legacy.lib;

import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class APSE {

  /**
   * Reading this field from another class runs the static initializer below.
   */
  public static AtomicBoolean libraryLoaded = new AtomicBoolean(false);

  public static APSE instance = null;


  static {
    try {
      System.loadLibrary("APSE_LEGACY_8.0.0");

    } catch (Throwable t) {
      SdkLogger.logger.e("SEC_SDK-apdid", "load libAPSE_LEGACY_8.0.0.so failed", t);
    }
  }
}
