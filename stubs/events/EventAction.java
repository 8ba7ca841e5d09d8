// Stand-in for an R8-merged analytics event lambda (events.EventAction; no artifact holds it) built with its kind.
package events;

public final class EventAction {
    public final int kind;

    public EventAction(int kind) {
        this.kind = kind;
    }
}
