package face.session;

import androidx.lifecycle.S_2;

import app.state.MessageLevel;

import java.util.ArrayList;

public final class QuestionTimeoutNotifier {
    public final WillingController session;

    public QuestionTimeoutNotifier(WillingController recognizerController) {
        this.session = recognizerController;
    }

    /**
     * The state machine hears of the timeout before the list entry is added and the view refresh
     * is posted to its handler.
     */
    public void notifyQuestionTimeout() {
        WillingController recognizerController = this.session;
        recognizerController.stateMachine.t(MessageLevel.MESSAGE_QUESTION_TIMEOUT);
        WillingSession willingSession = recognizerController.session;
        S_2 entry = new S_2(11);
        ArrayList arrayList = (ArrayList) willingSession.controllerList.b;
        arrayList.add(entry);
        WillingView sessionView = willingSession.view;
        sessionView.mainHandler.post(new UiUpdateTask(sessionView, 5));
    }
}
