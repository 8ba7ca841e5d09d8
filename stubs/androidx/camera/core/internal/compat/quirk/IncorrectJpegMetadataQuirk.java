// Stand-in for CameraX's IncorrectJpegMetadataQuirk (CameraX is not served): a quirk with no members used here.
package androidx.camera.core.internal.compat.quirk;

import androidx.camera.core.impl.B0_2;

public class IncorrectJpegMetadataQuirk implements B0_2 {
}
