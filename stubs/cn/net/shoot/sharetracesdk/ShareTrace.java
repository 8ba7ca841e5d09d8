// Stand-in for the ShareTrace SDK (vendor SDK and its trace server, not served). Nothing initialises the SDK in
// this app, so getInstallTrace reports the error that an uninitialised SDK gives.
package cn.net.shoot.sharetracesdk;

public final class ShareTrace {
    public static final int ERROR_NOT_INIT = -1;

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onError(ERROR_NOT_INIT, "ShareTrace is not initialized");
    }
}
