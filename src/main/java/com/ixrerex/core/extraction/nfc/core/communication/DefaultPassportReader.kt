package com.ixrerex.core.extraction.nfc.core.communication

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.data.PassportDataDetails
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.extraction.nfc.core.models.CertificateModel
import com.ixrerex.core.models.TimeModel
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.tlv.TLVInputStream
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.cms.AttributeTable
import org.bouncycastle.asn1.cms.CMSAttributes
import org.bouncycastle.asn1.cms.SignerInfo
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.Util
import org.jmrtd.lds.LDSFileUtil
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.SignedDataUtil
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG11File
import org.jmrtd.lds.icao.DG12File
import org.jmrtd.lds.icao.DG15File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap

/**
 * PassportReader on jmrtd's PassportService: BAC with the MRZ access key, reading the data groups
 * named in EF.COM, passive authentication (DSC signature over the SOD, CSCA trust anchor, data group
 * hashes) and active authentication with DG15's key.
 */
class DefaultPassportReader(
    cardService: CardService,
    private val spec: TagAccessSpec,
    private val timeModel: TimeModel,
) : PassportReader {

    private val service = PassportService(cardService, 256, 224, false, false)
    private val rawGroups = TreeMap<Int, ByteArray>()
    private var com: COMFile? = null
    private var dg1: DG1File? = null
    private var sod: SODFile? = null
    private var sodBytes: ByteArray? = null

    private fun read(fid: Short): ByteArray = service.getInputStream(fid).use { it.readBytes() }

    private fun readGroup(number: Int): ByteArray =
        rawGroups.getOrPut(number) { read(LDSFileUtil.lookupFIDByDataGroupNumber(number)) }

    private fun dataGroups(): List<Int> = com?.let { LDSFileUtil.getDataGroupNumbers(it) } ?: emptyList()

    override fun open(): ReadResult {
        service.open()
        service.sendSelectApplet(false)
        return ReadResult(ReadState.INIT, Verdict.SUCCESSFUL)
    }

    override fun doBAC(): ReadResult = try {
        val format = SimpleDateFormat("yyMMdd", Locale.US)
        service.doBAC(BACKey(spec.idNumber, format.format(spec.dateOfBirth), format.format(spec.dateOfExpiry)))
        ReadResult(ReadState.BAC_CHECK, Verdict.SUCCESSFUL)
    } catch (e: Exception) {
        ReadResult(ReadState.BAC_CHECK, Verdict.ERROR, e)
    }

    override fun readLDS(downloadFaceImage: Boolean): ReadResult = try {
        com = COMFile(ByteArrayInputStream(read(PassportService.EF_COM)))
        dg1 = DG1File(ByteArrayInputStream(readGroup(1)))
        sodBytes = read(PassportService.EF_SOD)
        sod = SODFile(ByteArrayInputStream(sodBytes))
        if (downloadFaceImage && 2 in dataGroups()) readGroup(2)
        ReadResult(ReadState.READ_LDS, Verdict.SUCCESSFUL).apply { data = getMrzString() }
    } catch (e: Exception) {
        ReadResult(ReadState.READ_LDS, Verdict.ERROR, e)
    }

    override fun hasActiveAuth(): ReadResult =
        ReadResult(ReadState.ACTIVE_AUTH_CHECK, if (15 in dataGroups()) Verdict.SUCCESSFUL else Verdict.NOT_AVAILABLE)

    override fun doActiveAuth(): ReadResult = try {
        val publicKey = DG15File(ByteArrayInputStream(readGroup(15))).publicKey
        val digest = if (publicKey.algorithm == "RSA") "SHA1" else "SHA256"
        val signature = if (publicKey.algorithm == "RSA") null else "SHA256withECDSA"
        val challenge = ByteArray(8).also { SecureRandom().nextBytes(it) }
        val response = service.doAA(publicKey, digest, signature, challenge).response
        verifyAA(publicKey, signature, challenge, response)
    } catch (e: Exception) {
        ReadResult(ReadState.ACTIVE_AUTH_CHECK, Verdict.FAILED, e)
    }

    override fun getPassportDataDetails(): ReadResult = try {
        val groups = dataGroups()
        val dg11 = if (11 in groups) DG11File(ByteArrayInputStream(readGroup(11))) else null
        val dg12 = if (12 in groups) DG12File(ByteArrayInputStream(readGroup(12))) else null
        ReadResult(ReadState.ADDITIONAL_DATA, Verdict.SUCCESSFUL).apply {
            data = PassportDataDetails(dg1?.mrzInfo, dg12?.let { PassportDataDetails.DocumentDetails(it.dateOfIssue) },
                dg11?.let { PassportDataDetails.PersonalDetails(it.placeOfBirth) }, groups)
        }
    } catch (e: Exception) {
        ReadResult(ReadState.ADDITIONAL_DATA, Verdict.FAILED, e)
    }

    override fun downloadImage(): ReadResult = try {
        val image = DG2File(ByteArrayInputStream(readGroup(2))).faceInfos.flatMap { it.faceImageInfos }.first()
        val bytes = image.imageInputStream.use { it.readBytes() }
        ReadResult(ReadState.FACE_IMAGE, Verdict.SUCCESSFUL).apply { data = Pair(image.mimeType, bytes) }
    } catch (e: Exception) {
        ReadResult(ReadState.FACE_IMAGE, Verdict.FAILED, e)
    }

    /** One result for all data groups; its data maps each data group number to its verdict. */
    override fun checkHashes(): List<ReadResult> {
        val sod = sod ?: return listOf(ReadResult(ReadState.PASSIVE_AUTH_HASH_CHECK, Verdict.NOT_AVAILABLE))
        val digest = MessageDigest.getInstance(sod.digestAlgorithm, Util.getBouncyCastleProvider())
        val verdicts = TreeMap<Int, Verdict>()
        for ((number, expected) in sod.dataGroupHashes) {
            verdicts[number] = try {
                if (digest.digest(readGroup(number)).contentEquals(expected)) Verdict.SUCCESSFUL else Verdict.FAILED
            } catch (e: Exception) {
                Log.d(TAG, "DG$number not readable: $e")
                Verdict.NOT_AVAILABLE
            }
        }
        val verdict = if (Verdict.FAILED in verdicts.values) Verdict.FAILED else Verdict.SUCCESSFUL
        return listOf(ReadResult(ReadState.PASSIVE_AUTH_HASH_CHECK, verdict).apply { data = verdicts })
    }

    /** The SOD's signed attributes must verify under the document signer's key, valid at server time. */
    override fun checkDSC(): ReadResult = try {
        val sod = sod!!
        val dsc = sod.docSigningCertificate
        dsc.checkValidity(timeModel.getCurrentTimeAsDate())
        val signedData = TLVInputStream(ByteArrayInputStream(sodBytes)).let {
            it.readTag(); it.readLength(); SignedDataUtil.readSignedData(it)
        }
        val signerInfo = SignerInfo.getInstance(signedData.signerInfos.getObjectAt(0))
        val signedAttributes = signerInfo.authenticatedAttributes.encoded
        val messageDigest = AttributeTable(signerInfo.authenticatedAttributes).get(CMSAttributes.messageDigest)
            ?.attrValues?.getObjectAt(0) as? ASN1OctetString
        val contentDigest = MessageDigest.getInstance(sod.signerInfoDigestAlgorithm, Util.getBouncyCastleProvider())
            .digest((signedData.encapContentInfo.content as ASN1OctetString).octets)
        val digestMatches = messageDigest != null && messageDigest.octets.contentEquals(contentDigest)
        val verifier = Signature.getInstance(sod.digestEncryptionAlgorithm, Util.getBouncyCastleProvider())
        sod.digestEncryptionAlgorithmParams?.let { verifier.setParameter(it) }
        verifier.initVerify(dsc.publicKey)
        verifier.update(signedAttributes)
        ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, if (verifier.verify(sod.encryptedDigest) && digestMatches) Verdict.SUCCESSFUL else Verdict.FAILED)
    } catch (e: Exception) {
        ReadResult(ReadState.PASSIVE_AUTH_DSC_CHECK, Verdict.FAILED, e)
    }

    /** The document signer must be issued by one of the issuing country's CSCA certificates. */
    override fun checkTrustAnchor(certificateModel: CertificateModel): ReadResult {
        val anchors = certificateModel[spec.countryIso3]
        if (anchors.isEmpty()) return ReadResult(ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK, Verdict.NOT_AVAILABLE)
        val dsc = sod?.docSigningCertificate
            ?: return ReadResult(ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK, Verdict.FAILED)
        val trusted = anchors.any { runCatching { dsc.verify(it.publicKey, Util.getBouncyCastleProvider()) }.isSuccess }
        return ReadResult(ReadState.PASSIVE_AUTH_ROOT_CERT_CHECK, if (trusted) Verdict.SUCCESSFUL else Verdict.FAILED)
    }

    override fun getMrzString(): String? = dg1?.mrzInfo?.toString()?.replace("\n", "")
}
