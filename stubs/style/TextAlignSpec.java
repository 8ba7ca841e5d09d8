// Stand-in for compose ui-text's TextAlign value class under its R8-renamed name (style.TextAlignSpec).
package style;

public final class TextAlignSpec {
    public final int value;

    public TextAlignSpec(int value) {
        this.value = value;
    }
}
