/*
 * Holds message strings keyed by resource id; addMessage skips null or empty text and needs
 * messages to be assigned already.
 */
package app.face.core;

import android.text.TextUtils;

public final class MessageStore {

    public androidx.collection.SparseArrayCompat<String> messages;

    public final void addMessage(int resId, String message) {
        if (!TextUtils.isEmpty(message)) {
            messages.put(resId, message);
        }
    }

}
