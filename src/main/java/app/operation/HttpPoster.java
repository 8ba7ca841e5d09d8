package app.operation;

import app.channel.ResultSink;

/**
 * One database operation asked for by Dart: its method, its arguments by key, whether Dart wants no result,
 * and where its outcome goes.
 */
public abstract class HttpPoster {
    public final int kind;

    public HttpPoster(int kind) {
        this.kind = kind;
    }

    public abstract Object argument(String key);

    public abstract String getMethodName();

    public abstract boolean hasTransactionId();

    /** True when Dart asked for no result ("noResult"). */
    public boolean isSuccessful() {
        return Boolean.TRUE.equals(argument("noResult"));
    }

    public abstract ResultSink getResultSink();
}
