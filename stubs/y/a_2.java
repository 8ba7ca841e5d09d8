// Stand-in for CameraX's Camera2CameraControl update-session resolver (R8-renamed y.a_2; CameraX is not served).
package y;

import java.util.concurrent.Callable;

public final class a_2 implements Callable<Object> {
    private final c control;

    public a_2(c control, int kind) {
        this.control = control;
    }

    @Override
    public Object call() {
        return control.updateSession();
    }
}
