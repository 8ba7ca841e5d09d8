// Stand-in for an R8-merged callback (register.RegisterCallback; no artifact holds it) built with its kind.
package register;

public class RegisterCallback {
    public final int kind;

    public RegisterCallback(int kind) {
        this.kind = kind;
    }
}
