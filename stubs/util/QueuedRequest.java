// Stand-in for an R8-renamed queued request (util.QueuedRequest; no artifact holds it): the work a request queue runs.
package util;

public interface QueuedRequest {
    void run();
}
