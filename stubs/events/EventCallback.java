// Stand-in for an R8-merged listener event lambda (events.EventCallback; no artifact holds it) built with its kind.
package events;

public final class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
