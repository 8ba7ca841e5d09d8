// Stand-in for compose ui-text TextIndent under its R8-renamed name (style.IndentSpec): packed text units of the first and the other lines.
package style;

public final class IndentSpec {
    public final long firstLine;
    public final long restLine;

    public IndentSpec(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }
}
