package events;

import androidx.camera.camera2.internal.z0_2;

/** An error of the willingness state machine, to be told to its controllers' views. */
public class EventHolder {
    public final z0_2 owner;
    public final Exception error;

    public EventHolder(z0_2 owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }
}
