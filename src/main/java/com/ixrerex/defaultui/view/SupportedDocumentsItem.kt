package com.ixrerex.defaultui.view

/** A row of the supported-documents list: a country header (view type 1) or one of its documents (2). */
internal class SupportedDocumentsItem(val viewType: Int, val country: Country, val document: String = "") {
    class Country(val name: String, val isoCode: String)
}
