package com.ixrerex.core.extraction.nfc.core.models

import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.extraction.nfc.core.data.PassportDataDetails
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import java.util.TreeMap
import org.jmrtd.lds.icao.MRZInfo
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmrtdDataModelTest {
    private val mrz = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<" + "L898902C36UTO7408122F1204159ZE184226B<<<<<10"
    private val details = PassportDataDetails(MRZInfo(mrz), PassportDataDetails.DocumentDetails("20120415"),
        PassportDataDetails.PersonalDetails(listOf("ZENITH", "UTO")), listOf(1, 2, 11))

    @Test
    fun chipChecksGiveServerVerdicts() {
        val hashes = TreeMap(mapOf(1 to Verdict.SUCCESSFUL, 11 to Verdict.FAILED, 2 to Verdict.SUCCESSFUL))
        val model = EmrtdDataModel(listOf(
            ReadResult(ReadState.BAC_CHECK, Verdict.SUCCESSFUL),
            ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, Verdict.SUCCESSFUL),
            ReadResult(ReadState.PASSIVE_AUTH_HASH_CHECK, Verdict.SUCCESSFUL, data = hashes),
            ReadResult(ReadState.ACTIVE_AUTH_CHECK, Verdict.NOT_AVAILABLE),
        ), details, mrz)

        assertEquals(EMRTDStatus.SUCCESS, model.getVerificationStatus())
        assertEquals(2, model.getActiveAuthResult())
        assertEquals(2, model.getRootCertCheck())
        assertEquals(listOf("1", "11", "2"), model.getHtCheckResults()!!.keys.toList())
        assertEquals(1, model.getHtCheckResults()!!["11"])
        assertEquals("ANNA MARIA", model.getMrzFirstName())
        assertEquals("L898902C3", model.getMrzIdNumber())
        assertEquals("ZENITHUTO", model.getPlaceOfBirth())
        assertEquals(mrz.substring(44), model.mrzData.mrzLine2)
        assertArrayEquals(intArrayOf(1, 2, 11), model.getEncodedDataItems())

        val failed = EmrtdDataModel(listOf(ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, Verdict.FAILED),
            ReadResult(ReadState.ACTIVE_AUTH_CHECK, Verdict.SUCCESSFUL)), details, mrz)
        assertEquals(EMRTDStatus.FAILED, failed.getVerificationStatus())
        val broken = EmrtdDataModel(listOf(ReadResult(ReadState.BAC_CHECK, Verdict.FAILED, IllegalStateException("tag lost"))), null, null)
        assertEquals(EMRTDStatus.TECHNICAL_ERROR, broken.getVerificationStatus())
        assertNull(broken.mrzData.mrzLine1)
    }
}
