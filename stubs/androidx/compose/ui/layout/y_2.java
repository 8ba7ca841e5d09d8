// Stand-in for an R8-renamed compose ui layout class (androidx.compose.ui.layout.y_2; no artifact holds this name) that a placement lambda is given.
package androidx.compose.ui.layout;

public interface y_2 {
}
