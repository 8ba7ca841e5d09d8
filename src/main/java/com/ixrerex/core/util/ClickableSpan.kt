package com.ixrerex.core.util

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.view.View

/** A link in a text that opens [url] in the browser, drawn underlined in [color]. */
class ClickableSpan(private val url: String, private val color: Int) : android.text.style.ClickableSpan() {
    override fun onClick(widget: View) {
        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
