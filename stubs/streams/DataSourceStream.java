// Stand-in for media3's DataSourceInputStream under a renamed name (streams.DataSourceStream): the stream a parser reads.
package streams;

import java.io.IOException;
import java.io.InputStream;

public class DataSourceStream extends InputStream {
    private final InputStream in;

    public DataSourceStream(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }
}
