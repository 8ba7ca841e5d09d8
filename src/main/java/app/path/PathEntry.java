package app.path;

public final class PathEntry {
    public final int index;
    public final Object group;
    public final Object child;

    public PathEntry(int index, Object group, Object child) {
        this.index = index;
        this.group = group;
        this.child = child;
    }
}
