/*
 * Declares how an input becomes an Intent to launch, and how a result code plus an Intent become
 * an output.
 */
package app.result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    /**
     * Returns null unless a subclass overrides it.
     */
    public SynchronousResult getSynchronousResult(Context context, Object input) {
        return null;
    }
}
