// Stand-in for compose runtime's GroupSourceInformation under its R8-renamed name (J_2; no artifact holds it): a is the list of child groups and source infos.
package androidx.compose.runtime;

import java.util.ArrayList;

public class J_2 {
    public ArrayList a;
}
