// Stand-in for a material3 expandable element under a renamed package (expandable; no artifact holds it): the state it is made with.
package expandable;

public final class ExpandableElement {
    public final ExpandableState state;

    public ExpandableElement(ExpandableState state) {
        this.state = state;
    }

    public ExpandableElement(ExpandableState state, int flags) {
        this(state);
    }
}
