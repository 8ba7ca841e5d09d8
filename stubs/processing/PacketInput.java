// Stand-in for CameraX's Image2JpegBytes.In under a renamed name (processing.PacketInput; CameraX is not served): the packet and the JPEG quality.
package processing;

import packets.ImagePacket;

public class PacketInput {
    public ImagePacket packet;
    public int quality;
}
