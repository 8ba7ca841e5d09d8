// Stand-in for an R8-renamed compose lazy-layout key set (H0.b_2; no artifact holds it) that a saveable state holder is made with.
package H0;

public interface b_2 {
}
