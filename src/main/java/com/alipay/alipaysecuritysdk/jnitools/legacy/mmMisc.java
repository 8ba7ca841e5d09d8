/*
 * Declares native entry points for double checks, error recording, process features, storage
 * paths, switch lookup, custom data and file uploads, event points and main-process detection. The
 * static initializer calls NativeLoader.init when the class is first used, before any of these
 * methods can run. The private natives are declared here but are called by no Java code shown.
 */
package com.alipay.alipaysecuritysdk.jnitools.legacy;

import loader.NativeLoader;

import android.content.Context;

public class mmMisc {
   private static final String MM_STORAGE_KEY = "MM_STORAGE_0";
   /* 单次睡眠时间 */
   private static final int SLEEP_SECTION = 50;

    static {
       NativeLoader.init();
    }

    public static native String mmDoubleCheck(String pzt,int mmc);

    //错误记录
    public static native void recordError(String pzt,String dgt,int mmc);

    //进程特征
    public static native String processFeature();

    //MM区路径
    public static native String getPath(Context context);

    public static native String getFatalSwitch(Context context,int fss);

    //自定义数据上传
    public static native String uploadCustomData(String data,String cid,int dsid,int st);

    //自定义文件上传
    public static native String uploadCustomFile(String path);

    //埋点
    public static native void burnedPoint(String key);

    //判断是否是主进程
    public static native boolean isMainProcess(Context context);

    public static native String sendSerializedData(Context context,String data);

    //获取当前进程名
    private static native String getCurrentProcessName(Context context);

    private static native String generateUniqueString(int st);

    private static native byte[] generateRandomSequence(int st);


}
