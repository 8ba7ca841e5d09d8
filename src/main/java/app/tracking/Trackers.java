package app.tracking;

import app.channel.ResultSink;

/** Keeps one batch operation's outcome: its result, or its error code, message and data. */
public final class Trackers implements ResultSink {
    public final int kind;
    public final boolean done;
    public Object result;
    public Object errorCode;
    public Object errorMessage;
    public Object errorData;

    public Trackers(int kind, boolean done) {
        this.kind = kind;
        this.done = done;
    }

    @Override
    public void error(Object error, String message) {
        errorCode = "sqlite_error";
        errorMessage = message;
        errorData = error;
    }

    @Override
    public void success(Object info) {
        result = info;
    }
}
