// Stand-in for compose ui-text's TextDecoration value class under its R8-renamed name (style.TextDecorationSpec).
package style;

public final class TextDecorationSpec {
    public final int mask;

    public TextDecorationSpec(int mask) {
        this.mask = mask;
    }
}
