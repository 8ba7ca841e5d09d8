// Stand-in for CameraX's ImageProxy under a renamed name (capture.ImageFrame; CameraX is not served): the same as z.ImageProxy.
package capture;

import z.ImageProxy;

public interface ImageFrame extends ImageProxy {
}
