package app.net;

/** The device report the Optimove SDK queues: platform, SDK version, client, location, address, locale and config url. */
public final class OptimoveRequest {
    public String platform;
    public String sdkVersion;
    public String clientId;
    public String city;
    public String longitude;
    public String latitude;
    public String ipAddress;
    public String locale;
    public String configUrl;
}
