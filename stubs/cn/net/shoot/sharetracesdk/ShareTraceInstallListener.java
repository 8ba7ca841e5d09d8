// Stand-in for the ShareTrace SDK's install listener (vendor SDK, not served).
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int code, String message);
}
