// Stand-in for androidx ExifInterface under a renamed name (exifio.ExifStreamReader): the served ExifInterface read from a stream.
package exifio;

import androidx.exifinterface.media.ExifInterface;
import java.io.IOException;
import java.io.InputStream;

public class ExifStreamReader extends ExifInterface {
    public ExifStreamReader(InputStream in) throws IOException {
        super(in);
    }
}
