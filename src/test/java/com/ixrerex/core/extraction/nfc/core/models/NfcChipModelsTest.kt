package com.ixrerex.core.extraction.nfc.core.models

import com.ixrerex.core.enums.EMRTDStatus
import com.ixrerex.core.extraction.nfc.core.communication.verifyAA
import com.ixrerex.core.extraction.nfc.core.data.PassportDataDetails
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.jmrtd.Util
import org.jmrtd.lds.icao.MRZInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Date
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class NfcChipModelsTest {

    private fun csca(): ByteArray {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val alg = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption)
        val tbs = V1TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(BigInteger.ONE)); setSignature(alg)
            setIssuer(X500Name("CN=CSCA DEU")); setSubject(X500Name("CN=CSCA DEU"))
            setStartDate(Time(Date())); setEndDate(Time(Date(System.currentTimeMillis() + 86_400_000)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
        }.generateTBSCertificate()
        val sig = Signature.getInstance("SHA256withRSA").apply { initSign(keys.private); update(tbs.encoded) }.sign()
        return DERSequence(arrayOf(tbs, alg, DERBitString(sig))).encoded
    }

    @Test
    fun certificatesFromZipAreKeyedByCountry() = runBlocking {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                z.putNextEntry(ZipEntry("DEU/")); z.putNextEntry(ZipEntry("DEU/a.cer")); z.write(csca())
                z.putNextEntry(ZipEntry("FRA/broken.cer")); z.write(byteArrayOf(1, 2, 3))
            }
        }.toByteArray()
        val model = CertificateModel()
        model.addFromZip(ByteArrayInputStream(zip))
        assertEquals("CN=CSCA DEU", model["deu"].single().subjectX500Principal.name)
        assertTrue(model.contains("DEU") && !model.contains("FRA"))

        // The loader keys by the first three characters and drops everything on a broken entry.
        ixrerex.nfc.loadCertificates(model, ByteArrayInputStream(zip))
        assertTrue(model.isEmpty())
    }

    @Test
    fun activeAuthenticationSignatureIsChecked() {
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val challenge = byteArrayOf(1, 2, 3, 4, 5, 6, 7, 8)
        val response = Signature.getInstance("SHA256withPLAIN-ECDSA", Util.getBouncyCastleProvider())
            .apply { initSign(keys.private); update(challenge) }.sign()
        assertEquals(Verdict.SUCCESSFUL, verifyAA(keys.public, null, challenge, response).verdict)
        response[5] = (response[5] + 1).toByte()
        assertEquals(Verdict.FAILED, verifyAA(keys.public, null, challenge, response).verdict)
        // A chip's RSA answer: ISO 9796-2 with implicit SHA-1 (trailer 0xBC), its random part recovered whole.
        val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val rsaResponse = Signature.getInstance("SHA1withRSA/ISO9796-2", Util.getBouncyCastleProvider())
            .apply { initSign(rsa.private); update(ByteArray(106) { it.toByte() }); update(challenge) }.sign()
        assertEquals(Verdict.SUCCESSFUL, verifyAA(rsa.public, null, challenge, rsaResponse).verdict)
    }

    @Test
    fun emrtdVerdictsAndMrzLines() {
        val mrz = MRZInfo("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<L898902C36UTO7408122F1204159ZE184226B<<<<<10")
        val data = PassportDataDetails(mrz, dataGroups = listOf(1, 2))
        val passed = EmrtdDataModel(listOf(ReadResult(ReadState.BAC_CHECK, Verdict.SUCCESSFUL),
            ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, Verdict.SUCCESSFUL),
            ReadResult(ReadState.ACTIVE_AUTH_CHECK, Verdict.NOT_AVAILABLE)), data, mrz.toString().replace("\n", ""))
        assertEquals(EMRTDStatus.SUCCESS, passed.getVerificationStatus())
        assertEquals(2, passed.getActiveAuthResult())
        assertEquals(44, passed.mrzData.mrzLine2!!.length)
        assertEquals("ANNA MARIA", passed.getMrzFirstName())
        val failed = EmrtdDataModel(listOf(ReadResult(ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK, Verdict.FAILED),
            ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, Verdict.SUCCESSFUL)), data, null)
        assertEquals(EMRTDStatus.FAILED, failed.getVerificationStatus())
        val bacError = EmrtdDataModel(listOf(ReadResult(ReadState.BAC_CHECK, Verdict.ERROR)), null, null)
        assertEquals(EMRTDStatus.TECHNICAL_ERROR, bacError.getVerificationStatus())
    }
}
