package app.config;

/**
 * Where the SDK's remote configuration lives: its directory and file name on the config CDN.
 */
public final class ConfigIdentity {
    public String configDirectory;
    public String configName;

    public ConfigIdentity(String configDirectory, String configName) {
        this.configDirectory = configDirectory;
        this.configName = configName;
    }
}
