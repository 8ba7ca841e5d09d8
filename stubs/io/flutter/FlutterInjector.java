// Stand-in for Flutter's io.flutter.FlutterInjector (Flutter's embedding is not served).
package io.flutter;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.loader.FlutterLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FlutterInjector {
    private static FlutterInjector instance;
    private final FlutterLoader flutterLoader;

    private FlutterInjector(FlutterLoader loader) {
        flutterLoader = loader;
    }

    public static void setInstance(FlutterInjector injector) { instance = injector; }

    public static FlutterInjector instance() {
        if (instance == null) instance = new Builder().build();
        return instance;
    }

    public static void reset() { instance = null; }

    public FlutterLoader flutterLoader() { return flutterLoader; }

    public static final class Builder {
        private FlutterLoader flutterLoader;
        private FlutterJNI.Factory flutterJNIFactory;
        private ExecutorService executorService;

        public Builder setFlutterLoader(FlutterLoader loader) { flutterLoader = loader; return this; }

        public Builder setFlutterJNIFactory(FlutterJNI.Factory factory) { flutterJNIFactory = factory; return this; }

        public Builder setExecutorService(ExecutorService executor) { executorService = executor; return this; }

        public FlutterInjector build() {
            if (flutterJNIFactory == null) flutterJNIFactory = new FlutterJNI.Factory();
            if (executorService == null) executorService = Executors.newCachedThreadPool();
            if (flutterLoader == null) flutterLoader = new FlutterLoader(flutterJNIFactory.provideFlutterJNI(), executorService);
            return new FlutterInjector(flutterLoader);
        }
    }
}
