// Stand-in for an R8-renamed runnable block (P2.H_2; no artifact holds it) that a handler posts.
package P2;

public interface H_2 extends Runnable {
}
