/*
 * Upload size setting whose text form differs from the constant names: FHD prints as FULL_HD and
 * UHD as 4K.
 */
package com.ixrerex.core.enums

import java.util.Locale

enum class UploadResolution {

    DEBUG,
    FHD,
    UHD;

    override fun toString() = when (this) {
        DEBUG -> "DEBUG"
        FHD -> "FULL_HD"
        UHD -> "4K"
    }

    companion object {
        fun fromString(value: String): UploadResolution {
            // Uppercasing under Locale.ROOT makes the match case-insensitive, so "4k" gives UHD;
            // unknown text falls back to FHD.
            return when (value.uppercase(Locale.ROOT)) {
                "DEBUG" -> DEBUG
                "FULL_HD" -> FHD
                "4K" -> UHD
                else -> FHD // default
                }
            }
        }
}
