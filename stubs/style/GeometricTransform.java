// Stand-in for compose ui-text TextGeometricTransform under its R8-renamed name (style.GeometricTransform).
package style;

public final class GeometricTransform {
    public final float scaleX;
    public final float skewX;

    public GeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }
}
