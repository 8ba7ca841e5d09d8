// Stand-in for an R8-renamed compose lazy-layout item provider (H0.e_2; no artifact holds it) that a saveable state holder is made with; c tells whether it takes a value.
package H0;

public interface e_2 {
    boolean c(Object value);
}
