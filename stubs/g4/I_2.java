// Stand-in for an R8-renamed library class (g4.I_2; no artifact holds it): c is the body of its list lambda, which nothing here builds, so it does nothing.
package g4;

import java.util.List;

public final class I_2 {
    public static void c(L_2 owner, I_2 target, List<?> list) {
    }
}
