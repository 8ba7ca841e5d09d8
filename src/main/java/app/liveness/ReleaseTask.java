/*
 * Runs the session's second action step, then releases one count of its completion latch.
 */
package app.liveness;

import app.presenter.FacePresenterImpl;

public final class ReleaseTask implements CollectTask {
    @Override
    public final void execute(FacePresenterImpl session) {
        session.runStep(session.actionSteps[1]);
        session.completionLatch.countDown();
    }
}
