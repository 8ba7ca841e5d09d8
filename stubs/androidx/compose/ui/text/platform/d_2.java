// Stand-in for compose ui-text's synchronization lock under its R8-renamed name (androidx.compose.ui.text.platform.d_2; no artifact holds this name).
package androidx.compose.ui.text.platform;

public final class d_2 {
}
