// Stand-in for a boxed int state under a renamed package (values; no artifact holds it): the int it is made with.
package values;

public final class IntHolder {
    public int a;

    public IntHolder(int value) {
        this.a = value;
    }
}
