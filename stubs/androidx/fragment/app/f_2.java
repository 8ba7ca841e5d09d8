// Stand-in for an R8-renamed fragment special-effects info (androidx.fragment.app.f_2; no artifact holds this name): c its operation, whose
// controller a is told by c(info) that the effect is complete.
package androidx.fragment.app;

public class f_2 {
    public interface Controller {
        void c(f_2 info);
    }

    public static class Operation {
        public final Controller a;

        public Operation(Controller controller) {
            a = controller;
        }
    }

    public final Operation c;

    public f_2(Operation operation) {
        c = operation;
    }
}
