// Stand-in for an R8-renamed compose ui placeable scope (androidx.compose.ui.layout.x_2; no artifact holds this name): j places with the given layout, which this stand-in has no layout tree for.
package androidx.compose.ui.layout;

public abstract class x_2 {
    public static void j(x_2 scope, y_2 layout) {
    }
}
