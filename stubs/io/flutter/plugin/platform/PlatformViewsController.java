// Stand-in for Flutter's PlatformViewsController (Flutter's embedding is not served): b is its posted clean-up of platform views no longer shown; this embedding shows none.
package io.flutter.plugin.platform;

import java.util.ArrayList;

public final class PlatformViewsController {
    public final ArrayList<Object> viewsToDispose = new ArrayList<>();

    public static void b(PlatformViewsController controller) {
        controller.viewsToDispose.clear();
    }
}
