// Stand-in for an R8-renamed library class (g4.L_2; no artifact holds it) that a merged list lambda is given.
package g4;

public interface L_2 {
}
