// Stand-in for an R8-merged class under androidx.lifecycle's renamed name S_2 (the served lifecycle has no such name): here one retry record of the willingness session, a its kind (11: question timeout).
package androidx.lifecycle;

public class S_2 {
    public final int a;

    public S_2(int kind) {
        this.a = kind;
    }
}
