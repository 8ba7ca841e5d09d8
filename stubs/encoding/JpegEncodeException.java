// Stand-in for CameraX's ImageUtil.CodecFailedException under a renamed name (encoding.JpegEncodeException; CameraX is not served).
package encoding;

public class JpegEncodeException extends Exception {
    public JpegEncodeException(String message) {
        super(message);
    }
}
