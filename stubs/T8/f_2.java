// Stand-in for an R8-renamed library source (T8.f_2; no artifact holds it) that a merged lambda passes on.
package T8;

public interface f_2 {
}
