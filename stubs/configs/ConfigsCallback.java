// Stand-in for the Optimove SDK's configuration callback under a renamed name (configs.ConfigsCallback; vendor SDK, not served): told why a fetch failed.
package configs;

public interface ConfigsCallback {
    void onError(String error);
}
