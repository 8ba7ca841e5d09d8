package app.control;

/** A controller whose state is refreshed when asked; refreshes counts them. */
public class Controller {
    public int refreshes;

    public void refresh() {
        refreshes++;
    }
}
