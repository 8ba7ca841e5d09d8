// Stand-in for work-runtime's WorkSpec under a renamed class (workmodel.WorkSpec; the served class has no isEligible()).
package workmodel;

public class WorkSpec {
    public String id;
    public boolean hasConstraints;

    public boolean isEligible() {
        return hasConstraints;
    }
}
