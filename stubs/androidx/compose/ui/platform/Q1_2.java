// Stand-in for an R8-renamed compose ui platform interface (Q1_2; no artifact holds this name): ObjectHolder only implements it.
package androidx.compose.ui.platform;

public interface Q1_2 {
}
