package app.work;

/** A work item that update tells of its state: running while not cancelled. */
public class Worker2 {
    public boolean cancelled;
    public boolean running = true;

    public void update() {
        running = !cancelled;
    }
}
