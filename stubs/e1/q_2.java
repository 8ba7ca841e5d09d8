// Stand-in for compose ui-text's platform font loader under its R8-renamed name (e1.q_2; no artifact holds it): h loads the default typeface, c a generic family's.
package e1;

public interface q_2 {
    Object h(Object weight, Object style);

    Object c(o_2 family, Object weight, Object style);
}
