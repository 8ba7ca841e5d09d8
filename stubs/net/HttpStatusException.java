// Stand-in for a renamed networking helper's status error (net.HttpStatusException; no artifact holds it).
package net;

public class HttpStatusException extends Exception {
    public final int code;

    public HttpStatusException(int code, String message) {
        super(code + " " + message);
        this.code = code;
    }
}
