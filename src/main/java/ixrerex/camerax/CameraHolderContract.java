package ixrerex.camerax;

/**
 * Holder of the camera effect the CameraX manager binds with its use cases (CameraHolder).
 */
public interface CameraHolderContract {
}
