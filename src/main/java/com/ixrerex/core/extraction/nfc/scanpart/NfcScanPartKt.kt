/*
 * Issuing-country codes that select the passport BAC-failure message in NfcScanPart.
 */
@file:JvmName("NfcScanPartKt")

package com.ixrerex.core.extraction.nfc.scanpart

val usCountryCodes = listOf("USA", "CAN")
