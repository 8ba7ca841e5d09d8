// Stand-in for a renamed library value class (grouping.GroupedItem; no artifact holds it): its group and name.
package grouping;

public class GroupedItem {
    public int group;
    public String name;
}
