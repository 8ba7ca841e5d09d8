package com.ixrerex.commons.camera;

import java.io.Serializable;

/**
 * Sizes of the camera pipeline: the view surface, the preview frames, the preview scaled to fill the
 * surface; the lens facing, the sensor rotation and what the camera can do. Java, so that Kotlin
 * callers may use both {@code preview} and {@code getPreview()}.
 */
public class CameraSettings implements Serializable {
    private Size surface = SizeKt.getEMPTY_SIZE();
    private Size preview = SizeKt.getEMPTY_SIZE();
    private Size scaledPreview = SizeKt.getEMPTY_SIZE();
    private boolean frontFacing;
    private int sensorRotation;
    private CameraCapabilities capabilities = new DefaultCameraCapabilities();

    public Size getSurface() { return surface; }
    public void setSurface(Size surface) { this.surface = surface; }
    public Size getPreview() { return preview; }
    public void setPreview(Size preview) { this.preview = preview; }
    public Size getScaledPreview() { return scaledPreview; }
    public void setScaledPreview(Size scaledPreview) { this.scaledPreview = scaledPreview; }
    public boolean getFrontFacing() { return frontFacing; }
    public void setFrontFacing(boolean frontFacing) { this.frontFacing = frontFacing; }
    public int getSensorRotation() { return sensorRotation; }
    public void setSensorRotation(int sensorRotation) { this.sensorRotation = sensorRotation; }
    public CameraCapabilities getCapabilities() { return capabilities; }
    public void setCapabilities(CameraCapabilities capabilities) { this.capabilities = capabilities; }

    @Override
    public String toString() {
        return "CameraSettings(surface=" + surface + ", preview=" + preview + ", scaledPreview=" + scaledPreview
                + ", frontFacing=" + frontFacing + ", sensorRotation=" + sensorRotation + ", capabilities=" + capabilities + ")";
    }
}
