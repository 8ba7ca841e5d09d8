// Stand-in for a material3 expandable builder under a renamed package (expandable; no artifact holds it): first and second the two int states it is restored with.
package expandable;

public final class ExpandableBuilder {
    public final IntState first = new IntState();
    public final IntState second = new IntState();

    public static final class IntState {
        public int value;

        public void update(int value) {
            this.value = value;
        }
    }
}
