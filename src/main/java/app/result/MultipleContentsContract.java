/*
 * Abstract contract subtype that exposes the library's GetMultipleContents companion object as a
 * static field.
 */
package app.result;

import androidx.activity.result.contract.ActivityResultContracts;

public abstract class MultipleContentsContract extends ActivityResultContract {
    public static final ActivityResultContracts.GetMultipleContents.Companion Companion = ActivityResultContracts.GetMultipleContents.Companion;
}
