// Stand-in for a renamed HTTP helper callback (http.FailureCallback; no artifact holds it): onError gets the failure.
package http;

public interface FailureCallback {
    void onError(Exception error);
}
