// Stand-in for a material3 expand state under a renamed package (expandable; no artifact holds it).
package expandable;

public enum ExpandState {
    Expanded, Collapsed
}
