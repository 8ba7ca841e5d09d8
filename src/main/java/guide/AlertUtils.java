package guide;

import app.face.core.DialogController;

import com.alipay.drabelio.zface.ui.BaseFaceActivity;

/** The face screen's dialogs for a screen with a guide: keeps the guide controller it pauses. */
public final class AlertUtils extends DialogController {
    public GuideAnimationController guideController;

    public AlertUtils(BaseFaceActivity activity, BaseFaceActivity frame, int maxRetries) {
        super(activity, frame, maxRetries);
    }
}
