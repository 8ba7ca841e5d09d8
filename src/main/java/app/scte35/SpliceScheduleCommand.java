package app.scte35;

import java.util.Collections;
import java.util.List;

/** A splice schedule command: its events in section order. */
public final class SpliceScheduleCommand extends SpliceCommand {
    public final List events;

    public SpliceScheduleCommand(List events) {
        this.events = Collections.unmodifiableList(events);
    }
}
