// Stand-in for CameraX's feature kinds under a renamed package (features; CameraX is not served).
package features;

public enum FeatureKind {
    PREVIEW
}
