// Stand-in for a renamed HTTP helper callback (http.SuccessCallback; no artifact holds it): onResult gets the parsed body.
package http;

public interface SuccessCallback {
    void onResult(Object result);
}
