package app.back;

import android.window.OnBackInvokedCallback;

/** A back-event callback registered at overlay priority. */
public interface BackCallback extends OnBackInvokedCallback {
}
