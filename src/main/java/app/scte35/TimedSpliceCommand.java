package app.scte35;

import app.parsing.ParsableBytes;

/**
 * A time signal (kind 1: splice time and playback position) or a private command (kind 0:
 * identifier and PTS adjustment).
 */
public final class TimedSpliceCommand extends SpliceCommand {
    public final long first;
    public final long second;
    public final int kind;

    public TimedSpliceCommand(long first, long second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /** Reads a splice_time(): unset unless time_specified_flag is set, else the 33-bit PTS plus the adjustment. */
    public static long parseSpliceTime(long ptsAdjustment, ParsableBytes sectionData) {
        long firstByte = sectionData.readUnsignedByte();
        long ptsTime = Long.MIN_VALUE + 1;
        if ((firstByte & 0x80) != 0) {
            ptsTime = ((firstByte & 0x01) << 32) | sectionData.readUnsignedInt();
            ptsTime += ptsAdjustment;
            ptsTime &= 0x1FFFFFFFFL;
        }
        return ptsTime;
    }
}
