// Stand-in for compose ui's content-capture manager under its R8-renamed name (contentcapture.g_2; compose ui is not served).
package androidx.compose.ui.contentcapture;

public class g_2 {
}
