/*
 * Runs one UI change on a WillingView, chosen by the step code given at construction.
 * WillingController posts these tasks to the view's main-looper handler, so the widgets are
 * touched on the main thread and in posting order.
 */
package face.session;

import android.widget.TextView;

import com.alipay.zoloz.zface.ui.ZFaceActivity;
import com.ap.drabelio.hot.reload.ViewLoadService;
import com.google.common.reflect.a_2;
import com.drabelio.builder.R;

public final class UiUpdateTask implements Runnable
{
    public final int step;

    public final WillingView view;

    public UiUpdateTask(final WillingView view, final int step) {
        this.step = step;
        this.view = view;
    }

    @Override
    public final void run() {
        // Step 1 shows the prompt panel with fresh texts and the confirm icon disabled. Step 0
        // calls retry(0) on the activity. Steps 3 and 4 swap the tip line. Step 2 hides the panel.
        // Any other code shows the no-voice message in the top tips.
        switch (this.step) {
            case 1: {
                // faceTipsText can be null, so it is checked before being made visible; 0 is
                // View.VISIBLE.
                if (view.faceTipsText != null && view.faceTipsText.getVisibility() != 0) {
                    view.faceTipsText.setVisibility(0);
                }
                view.activity.updateFaceTopTipsText("");
                view.rootView.setVisibility(0);
                view.confirmIcon.setEnabled(false);
                view.applyTexts();
                break;
            }

            case 0: {
                view.activity.retry(0);
                break;
            }

            case 3: {
                final TextView tipText = view.tipText;
                final ViewLoadService service = a_2.y();
                // When a_2.y() returns no ViewLoadService, a fixed English text replaces the
                // resource string; step 4 and the default branch do the same.
                tipText.setText(service == null ? "Please listen and confirm the following sentence"
                        : service.getString("zface_willing_tip_message", R.string.zface_willing_tip_message));
                break;
            }

            case 4: {
                final TextView tipText = view.tipText;
                final ViewLoadService service = a_2.y();
                tipText.setText(service == null ? "Please state clearly: 'Agree.'"
                        : service.getString("zface_willing_reminder", R.string.zface_willing_reminder));
                break;
            }

            case 2: {
                view.activity.updateFaceTopTipsText("");
                // 4 is View.INVISIBLE, so the panel keeps its layout space while hidden and step 1
                // can show it again.
                view.rootView.setVisibility(4);
                break;
            }

            default: {
                if (view.faceTipsText != null && view.faceTipsText.getVisibility() != 0) {
                    view.faceTipsText.setVisibility(0);
                }
                final ZFaceActivity activity = view.activity;
                final ViewLoadService service = a_2.y();
                activity.updateFaceTopTipsText(service == null ? "No clear voice detected"
                        : service.getString("zface_willing_no_voice", R.string.zface_willing_no_voice));
                break;
            }
        }
    }
}
