// Stand-in for an R8-renamed compose ui node interface (androidx.compose.ui.node.j_2; no artifact holds this name): ModifierDefaults only extends it.
package androidx.compose.ui.node;

public interface j_2 {
}
