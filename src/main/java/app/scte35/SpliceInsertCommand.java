/*
 * Immutable value for one decoded insert command. It holds the splice time, its adjusted playback
 * position and a read-only view of the component list.
 */
package app.scte35;

import app.facecapture.BoundsFormatter;

import java.util.Collections;
import java.util.List;

/**
 * Represents a splice insert command.
 */
public final class SpliceInsertCommand extends SpliceCommand {
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    public final List spliceEvents;

    public SpliceInsertCommand(List spliceEvents, long programSplicePts, long programSplicePlaybackPositionUs) {
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        // unmodifiableList wraps the list rather than copying it, so later changes to the list
        // passed in still show through. The decoder passes either a new list or
        // Collections.EMPTY_LIST.
        this.spliceEvents = Collections.unmodifiableList(spliceEvents);
    }

    @Override
    public final String toString() {
        // The output lists both times but leaves out spliceEvents.
        return BoundsFormatter.appendAndClose(new StringBuilder("SCTE-35 SpliceInsertCommand { programSplicePts=").append(this.programSplicePts)
                .append(", programSplicePlaybackPositionUs= "), this.programSplicePlaybackPositionUs, " }");
    }
}
