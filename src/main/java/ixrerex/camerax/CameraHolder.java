/*
 * Mutable holder for one CameraXExecutor; the field is null until assigned.
 */
package ixrerex.camerax;

public final class CameraHolder implements CameraHolderContract {
    public CameraXExecutor camera;
}
