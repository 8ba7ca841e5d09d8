// Stand-in for Flutter's PlatformViewsController (Flutter's embedding is not served): b is its posted clean-up of platform views no longer shown; this embedding shows none.
package io.flutter.plugin.platform;

public final class PlatformViewsController {
    public static void b(PlatformViewsController controller) {
    }
}
