// Stand-in for CameraX's feature types under a renamed package (features; CameraX is not served).
package features;

public enum CaptureFeatureType {
    FPS_RANGE, DYNAMIC_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT, PREVIEW
}
