// Stand-in for an R8-renamed compose lazy-layout item provider (H0.e_2; no artifact holds it) that a saveable state holder is made with.
package H0;

public interface e_2 {
}
