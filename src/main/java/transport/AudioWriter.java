package transport;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;

import transportframe.AudioChunk;

/** The speech socket's frame writer: queued chunks are written to the connection under lock. */
public class AudioWriter {
    public interface Connection {
        boolean isClosed();

        OutputStream output() throws IOException;
    }

    public final Object lock = new Object();
    public boolean signaled;
    public Connection connection;
    public final LinkedList<AudioChunk> pendingChunks = new LinkedList<>();

    public static void writeChunk(AudioWriter writer, int type, byte[] payload) throws IOException {
        OutputStream out = writer.connection.output();
        out.write(type);
        out.write(payload);
    }

    public void finishMessage() throws IOException {
        connection.output().flush();
    }
}
