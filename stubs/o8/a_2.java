// Stand-in for CameraX's analyzer lambda (R8-renamed o8.a_2; CameraX is not served): passes each frame to the wrapped analyzer.
package o8;

import z.ImageProxy;
import z.M_2;

public final class a_2 implements M_2.Analyzer {
    private final M_2.Analyzer target;

    public a_2(Object target, int kind) {
        this.target = (M_2.Analyzer) target;
    }

    @Override
    public void a(ImageProxy image) {
        target.a(image);
    }
}
