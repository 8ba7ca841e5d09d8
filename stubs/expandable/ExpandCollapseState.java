// Stand-in for a material3 expandable state under a renamed package (expandable; no artifact holds it).
package expandable;

public enum ExpandCollapseState {
    Collapsed, Expanded
}
