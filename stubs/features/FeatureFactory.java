// Stand-in for a CameraX feature-group helper under a renamed package (features.FeatureFactory; CameraX is not served) made for one feature kind.
package features;

public final class FeatureFactory {
    public final FeatureKind kind;

    public FeatureFactory(FeatureKind kind) {
        this.kind = kind;
    }
}
