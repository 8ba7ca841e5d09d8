// Stand-in for compose ui-text's TextDirection value class under its R8-renamed name (style.TextDirectionSpec).
package style;

public final class TextDirectionSpec {
    public final int value;

    public TextDirectionSpec(int value) {
        this.value = value;
    }
}
