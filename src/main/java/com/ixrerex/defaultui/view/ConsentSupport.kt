package com.ixrerex.defaultui.view

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import com.ixrerex.core.Controller
import com.ixrerex.core.models.ConsentModel
import com.ixrerex.sdk.consent.IxrerexConsentItem

/** The session's consent items that the user has not accepted. */
val Controller.unconsentedItems: List<IxrerexConsentItem>
    get() = dataManager[ConsentModel::class.java].let { model -> model.items.filter { model.accepted[it.id] != true } }

/** Records the user's decision on a consent item. */
fun Controller.userConsented(item: IxrerexConsentItem, decision: Boolean) {
    dataManager[ConsentModel::class.java].accepted[item.id] = decision
}

/** The consent text, as a link to its url in the given colour when it has one. */
fun IxrerexConsentItem.spannedTextWithLinkColor(color: Int): Spanned = SpannableString(text).apply {
    url?.let {
        setSpan(URLSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** True when no consent is left for the user to give (none asked, or all given already). */
fun Controller.isConsentPreApproved(): Boolean = unconsentedItems.isEmpty()
