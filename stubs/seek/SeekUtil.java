// Stand-in for a renamed library constant holder (seek.SeekUtil; no artifact holds it): DEFAULT_VALUE the empty value.
package seek;

public final class SeekUtil {
    public static final String DEFAULT_VALUE = "";

    private SeekUtil() {
    }
}
