/*
 * One-method contract that each collection step implements, taking the shared face session.
 */
package app.liveness;

import app.presenter.FacePresenterImpl;

public interface CollectTask {
    void execute(FacePresenterImpl session);
}
