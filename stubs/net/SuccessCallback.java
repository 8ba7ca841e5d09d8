// Stand-in for an HTTP callback of a renamed networking helper (net.SuccessCallback; no artifact holds it).
package net;

public interface SuccessCallback {
    void onResult(String body);
}
