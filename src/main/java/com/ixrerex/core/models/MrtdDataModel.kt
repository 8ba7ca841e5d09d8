package com.ixrerex.core.models

import com.ixrerex.core.IxrerexMrzData
import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.model.StaticModel

/** Result of a machine-readable travel document's chip read as it is sent to the server. */
interface MrtdDataModel : StaticModel {
    val mrzString: String?
    val mrzData: IxrerexMrzData
    fun getActiveAuthResult(): Int
    fun getBacCheckResult(): Int
    fun getDscCheckResult(): Int
    fun getRootCertCheck(): Int
    fun getEncodedDataItems(): IntArray?
    fun getHtCheckResults(): MutableMap<String, Int>?
    fun getIssuingDate(): String?
    fun getMrzFirstName(): String?
    fun getMrzIdNumber(): String?
    fun getMrzIssuingCountry(): String?
    fun getMrzLastName(): String?
    fun getMrzOriginatingCountry(): String?
    fun getMrzPersonalNumber(): String?
    fun getPlaceOfBirth(): String?
    fun getVerificationStatus(): EMRTDStatus
}
