/*
 * Base type for decoded SCTE-35 splice commands. Its toString reports the simple name of the
 * concrete subclass.
 */
package app.scte35;

import androidx.media3.common.D_2;

/**
 * A SCTE-35 splice command.
 */
public abstract class SpliceCommand implements D_2 {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + this.getClass().getSimpleName();
    }
}
