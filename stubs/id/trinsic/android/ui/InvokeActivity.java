// Stand-in for the Trinsic UI SDK's InvokeActivity (vendor SDK, not served): _access$200 is its posted close.
package id.trinsic.android.ui;

import android.app.Activity;

public class InvokeActivity extends Activity {
    public static void _access$200(InvokeActivity activity) {
        activity.finish();
    }
}
