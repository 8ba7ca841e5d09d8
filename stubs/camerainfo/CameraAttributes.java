// Stand-in for a renamed CameraX internal (camerainfo.CameraAttributes; CameraX is not served): the camera quirks of CameraInfoInternal (J_2) k().
package camerainfo;

public interface CameraAttributes {
}
