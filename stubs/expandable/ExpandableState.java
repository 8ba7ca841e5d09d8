// Stand-in for a material3 expandable state under a renamed package (expandable; no artifact holds it): expandTransition.expanded its animation.
package expandable;

public final class ExpandableState {
    public ExpandableHolder.Holder expandTransition;
}
