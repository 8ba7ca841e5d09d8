// Stand-in for media3's ParsingLoadable.Parser under a renamed name (support.StreamParser): parses a loaded stream.
package support;

import android.net.Uri;
import java.io.IOException;
import streams.DataSourceStream;

public interface StreamParser {
    Object parse(Uri uri, DataSourceStream stream) throws IOException;
}
