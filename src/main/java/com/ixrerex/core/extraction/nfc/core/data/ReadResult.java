package com.ixrerex.core.extraction.nfc.core.data;

/**
 * Outcome of one chip read step. A Throwable so that it can be handed to onError; written in Java
 * so that Kotlin callers may use both {@code isError} and {@code isError()}.
 */
public class ReadResult extends Throwable {
    private ReadState state;
    private Verdict verdict;
    private Throwable throwable;
    private Object data;

    public ReadResult(ReadState state, Verdict verdict) {
        this(state, verdict, null);
    }

    public ReadResult(ReadState state, Verdict verdict, Throwable throwable) {
        super(throwable != null ? throwable.getMessage() : state + " " + verdict);
        this.state = state;
        this.verdict = verdict;
        this.throwable = throwable;
    }

    public ReadState getState() { return state; }
    public void setState(ReadState state) { this.state = state; }
    public Verdict getVerdict() { return verdict; }
    public void setVerdict(Verdict verdict) { this.verdict = verdict; }
    public Throwable getThrowable() { return throwable; }
    public void setThrowable(Throwable throwable) { this.throwable = throwable; }
    @Override public synchronized Throwable getCause() { return throwable; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }

    public boolean isError() { return verdict == Verdict.ERROR; }
    public boolean isFail() { return verdict == Verdict.FAILED; }
    public boolean isSuccess() { return verdict == Verdict.SUCCESSFUL; }

    public String toStringWithData() {
        return toString() + (data != null ? " data=" + data : "");
    }

    @Override
    public String toString() {
        return "ReadResult(" + state + ", " + verdict + (throwable != null ? ", " + throwable : "") + ")";
    }
}
