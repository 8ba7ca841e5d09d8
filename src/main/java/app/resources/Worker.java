package app.resources;

/** A worker that update tells of its state: running while not cancelled. */
public class Worker {
    public boolean cancelled;
    public boolean running = true;

    public void update() {
        running = !cancelled;
    }
}
