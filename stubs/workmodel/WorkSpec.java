// Stand-in for work-runtime's WorkSpec under a renamed class (workmodel.WorkSpec; the served class has no isEligible()).
package workmodel;

public class WorkSpec {
    public final String id;
    public boolean hasConstraints;

    public WorkSpec(String id) {
        this.id = id;
    }

    public boolean isEligible() {
        return hasConstraints;
    }
}
