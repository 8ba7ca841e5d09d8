// Stand-in for compose ui-text's text input session under its R8-renamed name (B_2; no artifact holds this name).
package androidx.compose.ui.text.input;

public interface B_2 {
}
