// Stand-in for a material3 expandable holder under a renamed package (expandable; no artifact holds it): expandableState.expanded its animation; or made from the value it is restored with (value).
package expandable;

public final class ExpandableHolder {
    public Holder expandableState;
    public Object value;

    public ExpandableHolder(Object value) {
        this.value = value;
    }

    public static final class Holder {
        public Object expanded;
    }
}
