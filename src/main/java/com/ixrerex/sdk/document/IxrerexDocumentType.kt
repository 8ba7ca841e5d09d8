package com.ixrerex.sdk.document

import android.content.Context
import com.ixrerex.core.R

/** Kinds of physical identity documents. */
enum class IxrerexDocumentType {
    PASSPORT, DRIVING_LICENSE, ID_CARD, VISA;

    /** The document type's name in the user's language. */
    fun getLocalizedName(context: Context): String = context.getString(
        when (this) {
            PASSPORT -> R.string.ixrerex_idtype_pp
            DRIVING_LICENSE -> R.string.ixrerex_idtype_dl
            ID_CARD -> R.string.ixrerex_idtype_id
            VISA -> R.string.ixrerex_idtype_visa
        }
    )

    companion object
}
