// Stand-in for the Optimove SDK's configuration request under a renamed name (configs.ConfigsRequest; vendor SDK, not served): the url to fetch.
package configs;

public class ConfigsRequest {
    public String url;
}
