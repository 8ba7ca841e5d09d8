// Stand-in for the Optimove SDK's Configs (vendor SDK, not served): a fetched configuration.
package com.optimove.android.main.sdk_configs.configs;

public class Configs {
}
