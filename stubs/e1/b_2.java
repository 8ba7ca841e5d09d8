// Stand-in for compose ui-text's default font family under its R8-renamed name (e1.b_2; no artifact holds it).
package e1;

public class b_2 {
}
