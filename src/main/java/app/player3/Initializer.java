package app.player3;

import io.flutter.embedding.engine.FlutterJNI;

/** Starts the Flutter engine's pieces: engine.flutterJni is its native bridge. */
public final class Initializer {
    public static final class Engine {
        public final FlutterJNI flutterJni;

        public Engine(FlutterJNI flutterJni) {
            this.flutterJni = flutterJni;
        }
    }

    public final Engine engine;

    public Initializer(FlutterJNI flutterJni) {
        engine = new Engine(flutterJni);
    }
}
