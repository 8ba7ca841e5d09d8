package selvovio;

import androidx.media3.extractor.SeekMap.SeekPoints;

/** Seek map of an MP3 stream: times for byte positions and seek points for times. */
public interface SelvoVio {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    /** The time of a byte position in the stream. */
    long getPosition(long time);

    long getEndOffset();

    int getBytesPerFrame();

    long getFirstFrameOffset();
}
