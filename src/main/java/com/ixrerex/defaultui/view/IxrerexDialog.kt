/*
 * Builds and immediately shows a non-cancelable Material alert dialog. The title and message each
 * come from a resource id or a string, and the optional positive and negative buttons are driven
 * by DialogAction objects. After the dialog is shown, links in its message text are made
 * clickable. The two static click helpers only forward to the action's onAction.
 */
package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrerex.commons.log.Log

object IxrerexDialog {
    fun create(
        context: Context,
        @SuppressLint("InlinedApi") titleId: Int = 0,
        @SuppressLint("InlinedApi") messageId: Int = 0,
        title: String? = null,
        message: String? = null,
        positiveAction: DialogAction? = null,
        negativeAction: DialogAction? = null
    ): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)

        with (builder) {
            when {
                // A non-zero resource id wins over the string, and 0 means unset; if both are
                // absent, no title is set.
                titleId != 0 -> setTitle(titleId)
                title != null -> setTitle(title)
            }
            when {
                messageId != 0 -> setMessage(messageId)
                message != null -> setMessage(message)
            }

            // The dialog can't be dismissed by back press or outside touch, so only a button
            // closes it.
            setCancelable(false)

            positiveAction?.let {
                setPositiveButton(it.getCaption(), IxrerexDialogClickListener(it, 0))
            }
            negativeAction?.let {
                setNegativeButton(it.getCaption(), IxrerexDialogClickListener(it, 1))
            }
        }
        // The message view is looked up after show(), once the dialog content is in place.
        val dialog = builder.create()
        dialog.show()

        try {
            dialog.findViewById<TextView>(android.R.id.message)?.apply {
                // Links keep the message's normal text colors instead of a separate link color.
                setLinkTextColor(textColors)
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // A failure here is only logged, and the shown dialog is still returned.
            Log.printStackTrace(e)
        }

        return dialog
    }

    @JvmStatic
    fun onPositiveClick(action: DialogAction, dialog: DialogInterface, which: Int) = action.onAction()

    @JvmStatic
    fun onNegativeClick(action: DialogAction, dialog: DialogInterface, which: Int) = action.onAction()

    /**
     * getCaption returns an Int that is passed as the button text.
     */
    interface DialogAction {
        fun onAction()
        fun getCaption(): Int
    }
}
