package app.buffers;

/** Input buffer of a metadata decoder: the sample time and the sub-sample offset, in microseconds. */
public class MetadataBuffer {
    public long timeUs;
    public long offsetUs;
}
