/*
 * Calls that the dialog controller and its listeners make on the face flow.
 */
package app.face.core;

public interface FaceFlowCallback {

    void retry(int retryCount);

    void retryUpload();

    void sendResponse(int statusCode, String responseMessage);

    void showFrame();

    void stopProcess();
}
