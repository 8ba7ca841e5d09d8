/*
 * Maps a consent item to its id, type name and, if non-null, the display timestamp.
 */
package ixrerex.core

import com.ixrerex.sdk.consent.IxrerexConsentItem

fun IxrerexConsentItem.toConsentMap(displayTimestamp: Long?): Map<String, Any> =
    buildMap {
        put("id", id)
        put("displayType", type.name)
        if (displayTimestamp != null) put("timestamp", displayTimestamp)
    }
