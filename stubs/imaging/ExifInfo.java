// Stand-in for CameraX's Exif under a renamed name (imaging.ExifInfo; CameraX is not served): the Exif data it reads.
package imaging;

import exifio.ExifStreamReader;

public class ExifInfo {
    public final ExifStreamReader a;

    public ExifInfo(ExifStreamReader exif) {
        this.a = exif;
    }
}
