// Stand-in for a material3 expandable holder under a renamed package (expandable; no artifact holds it): expandableState.expanded its animation.
package expandable;

public final class ExpandableHolder {
    public Holder expandableState;

    public static final class Holder {
        public Object expanded;
    }
}
