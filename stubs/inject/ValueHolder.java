// Stand-in for a renamed library value holder (inject.ValueHolder; no artifact holds it): value is what it holds.
package inject;

public class ValueHolder {
    public Object value;
}
