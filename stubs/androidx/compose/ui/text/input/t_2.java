// Stand-in for compose ui-text TextFieldValue under its R8-renamed name (t_2): a = annotated text, b = packed selection range.
package androidx.compose.ui.text.input;

public final class t_2 {
    public final CharSequence a;
    public final long b;

    public t_2(CharSequence a, long b) {
        this.a = a;
        this.b = b;
    }
}
