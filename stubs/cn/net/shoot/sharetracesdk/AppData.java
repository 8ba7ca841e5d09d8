// Stand-in for the ShareTrace SDK's install data (vendor SDK, not served).
package cn.net.shoot.sharetracesdk;

public class AppData {
    public final String paramsData;
    public final String channel;

    public AppData(String paramsData, String channel) {
        this.paramsData = paramsData;
        this.channel = channel;
    }

    @Override
    public String toString() { return "AppData{paramsData='" + paramsData + "', channel='" + channel + "'}"; }
}
