package app.facecapture;

public interface ResultCallback {
    void onResult(Object result);
}
