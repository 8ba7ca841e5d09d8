package tips;

import android.app.Activity;

import com.alipay.zoloz.zface.ui.GuideCallback;

/** Tips of the face screen; the guide's events reach the screen through its callback. */
public final class TipsController {
    public Activity activity;
    public GuideCallback callback;
}
