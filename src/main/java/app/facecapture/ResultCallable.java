package app.facecapture;

public interface ResultCallable {
    Object call() throws Exception;
}
