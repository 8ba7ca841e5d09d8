package transportframe;

/** One queued frame of the speech socket's writer: frame type, payload and whether it ends the message. */
public final class AudioChunk {
    public final int type;
    public final byte[] payload;
    public final boolean isFinal;

    public AudioChunk(int type, byte[] payload, boolean isFinal) {
        this.type = type;
        this.payload = payload;
        this.isFinal = isFinal;
    }
}
