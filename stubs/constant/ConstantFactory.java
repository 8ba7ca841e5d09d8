// Stand-in for a Dagger constant factory of the datatransport runtime under a renamed class (constant.ConstantFactory; no artifact holds it).
package constant;

public class ConstantFactory {
    public final int kind;

    public ConstantFactory(int kind) {
        this.kind = kind;
    }
}
