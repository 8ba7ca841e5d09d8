// Stand-in for a renamed library value class (priority.PrioritizedItem; no artifact holds it): its priority.
package priority;

public class PrioritizedItem {
    public int priority;
}
