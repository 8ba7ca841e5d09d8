// Stand-in for an R8-renamed one-at-a-time request queue (util.RequestQueue; no artifact holds it): the running request, at most one waiting, submit starts one.
package util;

public final class RequestQueue {
    public final Object lock = new Object();
    public QueuedRequest activeRequest;
    public QueuedRequest pendingRequest;

    public void submit(QueuedRequest request) {
        activeRequest = request;
        request.run();
    }
}
