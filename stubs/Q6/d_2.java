// Stand-in for an R8-renamed outline class (Q6.d_2; no artifact holds it): q0 shortens a trace section name to Trace's 127-character limit.
package Q6;

public final class d_2 {
    private d_2() {
    }

    public static String q0(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
