// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterLoader (Flutter's embedding is not served):
// it keeps what the real one is told (the start and the engine's shell arguments), with no native library to load.
package io.flutter.embedding.engine.loader;

import android.content.Context;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.concurrent.ExecutorService;

public class FlutterLoader {
    private boolean initialized;
    private String[] shellArgs = new String[0];

    public FlutterLoader(FlutterJNI flutterJNI, ExecutorService executorService) {
    }

    public void startInitialization(Context applicationContext) { initialized = true; }

    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!initialized) throw new IllegalStateException("startInitialization has not run");
        shellArgs = args == null ? new String[0] : args.clone();
    }

    public boolean initialized() { return initialized; }

    public String[] getShellArgs() { return shellArgs.clone(); }
}
