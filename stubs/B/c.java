// Stand-in for an R8-renamed CameraX use-case group (B.c; CameraX is not served): a holds its use cases.
package B;

import java.util.ArrayList;
import java.util.Collection;

public class c {
    public final Collection<Object> a = new ArrayList<>();
}
