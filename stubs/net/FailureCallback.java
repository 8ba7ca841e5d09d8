// Stand-in for an HTTP callback of a renamed networking helper (net.FailureCallback; no artifact holds it).
package net;

public interface FailureCallback {
    void onError(Exception error);
}
