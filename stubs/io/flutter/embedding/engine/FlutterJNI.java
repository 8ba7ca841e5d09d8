// Stand-in for Flutter's io.flutter.embedding.engine.FlutterJNI (Flutter's embedding is not served): there is
// no libflutter.so, so nothing is attached; prefetchDefaultFontManager has no fonts to fetch.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public static class Factory {
        public FlutterJNI provideFlutterJNI() { return new FlutterJNI(); }
    }

    public void prefetchDefaultFontManager() {
    }
}
