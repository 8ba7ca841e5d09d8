// Stand-in for CameraX's CameraConfig under a renamed package (camera; CameraX is not served).
package camera;

public interface CameraConfig {
}
