package handlers;

import app.facecapture.RequestResult;

/** Receives the result of a request. */
public interface ResultHandler {
    void onResult(RequestResult result);
}
