// Stand-in for compose ui-text's generic font family under its R8-renamed name (e1.o_2; no artifact holds it).
package e1;

public class o_2 {
}
