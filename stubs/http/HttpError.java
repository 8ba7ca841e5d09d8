// Stand-in for a renamed HTTP helper error (http.HttpError; no artifact holds it): a response's status code and message.
package http;

public class HttpError extends Exception {
    public final int code;

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }
}
