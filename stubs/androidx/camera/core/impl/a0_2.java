// Stand-in for CameraX's Config.OptionPriority (R8-renamed a0_2; CameraX is not served).
package androidx.camera.core.impl;

public enum a0_2 {
    OPTIONAL
}
