package app.parsing;

/**
 * Maps 90 kHz MPEG-TS timestamps (33 bits, wrapping) to sample times in microseconds. The first
 * sample time fixes the offset; offsetUs stays unset (Long.MIN_VALUE + 1) until then.
 */
public final class TimestampAdjuster {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final long MAX_PTS_PLUS_ONE = 0x200000000L;

    public long offsetUs;
    private final long firstSampleTimestampUs;
    private long lastUnadjustedTimestampUs;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
        this.offsetUs = TIME_UNSET;
        this.lastUnadjustedTimestampUs = TIME_UNSET;
    }

    /** Adjusts a sample time in microseconds; the first call fixes the offset. */
    public synchronized long reset(long timeUs) {
        if (timeUs == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (offsetUs == TIME_UNSET) {
            offsetUs = firstSampleTimestampUs - timeUs;
            notifyAll();
        }
        lastUnadjustedTimestampUs = timeUs;
        return timeUs + offsetUs;
    }

    /** Adjusts a 90 kHz timestamp, choosing the wrap closest to the last one seen. */
    public synchronized long adjust(long pts90Khz) {
        if (pts90Khz == TIME_UNSET) {
            return TIME_UNSET;
        }
        if (lastUnadjustedTimestampUs != TIME_UNSET) {
            long lastPts = lastUnadjustedTimestampUs * 90000 / 1000000;
            long wrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
            long below = pts90Khz + (MAX_PTS_PLUS_ONE * (wrapCount - 1));
            long above = pts90Khz + (MAX_PTS_PLUS_ONE * wrapCount);
            pts90Khz = Math.abs(below - lastPts) < Math.abs(above - lastPts) ? below : above;
        }
        return reset(pts90Khz * 1000000 / 90000);
    }
}
