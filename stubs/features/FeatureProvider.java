// Stand-in for a CameraX feature-group helper under a renamed package (features.FeatureProvider; CameraX is not served) that the capture feature's companion makes.
package features;

public final class FeatureProvider {
}
