// Stand-in for an R8-renamed library class (f0.a_2; no artifact holds it) that a merged list lambda is given.
package f0;

public interface a_2 {
}
