package com.ixrerex.core

import org.json.JSONArray

/** Setup steps whose models join the build later: the raw settings part is kept until then. */
internal fun Controller.setupCdn(features: JSONArray?) { pendingSettings["cdnFeatures"] = features }
internal fun Controller.setupDocumentList(documents: JSONArray?) { pendingSettings["documents"] = documents }

internal val pendingSettingsByController = java.util.WeakHashMap<Controller, MutableMap<String, Any?>>()
internal val Controller.pendingSettings: MutableMap<String, Any?>
    get() = synchronized(pendingSettingsByController) { pendingSettingsByController.getOrPut(this) { mutableMapOf() } }
