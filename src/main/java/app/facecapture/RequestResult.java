package app.facecapture;

/** The outcome code of a request (negative values are failures, e.g. -3). */
public final class RequestResult {
    public final int code;

    public RequestResult(int code) {
        this.code = code;
    }
}
