// Stand-in for the Optimove SDK's configuration fetcher (vendor SDK and its config CDN, not served): built from
// the request runner, config directory and name, settings, handler and context; the configuration cannot be had, so f reports the failure.
package com.optimove.android.main.sdk_configs;

import android.content.Context;

public final class ConfigsFetcher {
    public final String configDirectory;
    public final String configName;

    ConfigsFetcher(Builder builder) {
        this.configDirectory = builder.configDirectory;
        this.configName = builder.configName;
    }

    /** The fetched configuration handed on; with no configuration server none is fetched, so this is never reached. */
    public static void c(ConfigsFetcher fetcher, com.optimove.android.main.sdk_configs.configs.Configs configs) {
        throw new UnsupportedOperationException("ConfigsFetcher.c");
    }

    /** The request run on the handler: there is no configuration server, so the callback gets the failure. */
    public static void a(ConfigsFetcher fetcher, configs.ConfigsRequest request, configs.ConfigsCallback callback) {
        callback.onError("no configuration server for " + (request == null ? fetcher.configName : request.url));
    }

    /** Fetches the configuration: success gets it, failure gets the reason. */
    public void f(ConfigsListener success, ConfigsErrorListener failure) {
        failure.a("no configuration server for " + configDirectory + "/" + configName + ".json");
    }

    /** The fetch posted on the handler; with no configuration server there is nothing to fetch. */
    public static void d(ConfigsFetcher fetcher) {
    }

    public interface ConfigsListener {
        void a(Object configs);
    }

    public interface ConfigsErrorListener {
        void a(String error);
    }

    public static final class Builder {
        Object requestRunner;
        String configDirectory;
        String configName;
        Object settings;
        Object handler;
        Context context;

        public Builder e(Object requestRunner) {
            this.requestRunner = requestRunner;
            return this;
        }

        public Builder g(String configDirectory) {
            this.configDirectory = configDirectory;
            return this;
        }

        public Builder b(String configName) {
            this.configName = configName;
            return this;
        }

        public Builder f(Object settings) {
            this.settings = settings;
            return this;
        }

        public Builder d(Object handler) {
            this.handler = handler;
            return this;
        }

        public Builder c(Context context) {
            this.context = context;
            return this;
        }

        public ConfigsFetcher a() {
            return new ConfigsFetcher(this);
        }
    }
}
