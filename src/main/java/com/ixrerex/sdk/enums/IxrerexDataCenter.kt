/*
 * Enumerates the three data centers: EU, US and SG.
 */
package com.ixrerex.sdk.enums

enum class IxrerexDataCenter {
    EU,
    US,
    SG
}
