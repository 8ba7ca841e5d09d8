/*
 * Checks an eMRTD Active Authentication response against the chip's public key and the challenge.
 * verifyAA picks a path by key algorithm. For RSA, the response is opened with raw RSA and the
 * trailer byte selects the hash. A digest of the recovered message plus the challenge is then
 * compared with the digest embedded in the plaintext. For EC, the response is split into r and s,
 * DER-encoded and verified as an ECDSA signature over the challenge. Results come back as
 * ReadResults in the ACTIVE_AUTH_CHECK state, marked SUCCESSFUL or FAILED.
 */
package com.ixrerex.core.extraction.nfc.core.communication

import com.ixrerex.commons.log.Log
import com.ixrerex.core.extraction.nfc.core.data.ReadResult
import com.ixrerex.core.extraction.nfc.core.data.ReadState
import com.ixrerex.core.extraction.nfc.core.data.Verdict
import com.ixrerex.core.util.byteArrayOfInts
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.interfaces.ECPublicKey
import java.security.interfaces.RSAPublicKey
import java.util.Arrays
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import net.sf.scuba.smartcards.CardServiceException
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERSequence
import org.jmrtd.Util

internal const val TAG = "PassportReader"

internal val jpegHeaders: List<ByteArray> = listOf(
    byteArrayOfInts(0xFF, 0xD8, 0xFF, 0xDB), // JPEG
    byteArrayOfInts(0xFF, 0xD8, 0xFF, 0xE0), // JPEG
    byteArrayOfInts(0xFF, 0xD8, 0xFF, 0xEE), // JPEG
    byteArrayOfInts(0xFF, 0xD8, 0xFF, 0xE1)  // JPEG
)

internal val jpeg2000Headers: List<ByteArray> = listOf(
    byteArrayOfInts(0x00, 0x00, 0x00, 0x0C, 0x6A, 0x50, 0x20, 0x20, 0x0D, 0x0A, 0x87, 0x0A),  // JPEG 2000
    byteArrayOfInts(0xFF, 0x4F, 0xFF, 0x51)       // JPEG 2000 codestream
)

/**
 * Dispatches on the key's algorithm name: "RSA" goes to verifyAaForRSA, and "EC" or "ECDSA" goes
 * to verifyAaForEC. Any other name yields a FAILED result carrying the message instead of an
 * exception. IllegalArgumentException and GeneralSecurityException from either path are rethrown
 * as CardServiceException, so callers handle one card-level error type.
 */
@Throws(CardServiceException::class)
fun verifyAA(publicKey: PublicKey, signatureAlgorithm: String?, challenge: ByteArray, response: ByteArray): ReadResult {
    try {
        when (publicKey.algorithm) {
            "RSA" -> return verifyAaForRSA(publicKey, challenge, response)
            "EC", "ECDSA" -> return verifyAaForEC(publicKey, signatureAlgorithm, challenge, response)
        }

        val message = "Unsupported AA public key type ${publicKey::class.java.simpleName}"
        Log.d(TAG, message)

        return ReadResult(
            ReadState.ACTIVE_AUTH_CHECK,
            Verdict.FAILED,
            Throwable(message)
        )
    } catch (e: IllegalArgumentException) {
        throw CardServiceException(e.toString())
    } catch (e: GeneralSecurityException) {
        throw CardServiceException(e.toString())
    }
}

/**
 * Verifies the response as an ECDSA signature over the challenge. It starts with SHA256withECDSA
 * from the Bouncy Castle provider and switches to signatureAlgorithm when one is given whose name
 * differs.
 */
@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, SignatureException::class)
fun verifyAaForEC(
    publicKey: PublicKey, signatureAlgorithm: String?, challenge: ByteArray, response: ByteArray
): ReadResult {
    val ecPublicKey = publicKey as ECPublicKey

    var ecdsaAASignature = Signature.getInstance("SHA256withECDSA", Util.getBouncyCastleProvider())
    if (ecdsaAASignature == null || signatureAlgorithm != null && signatureAlgorithm != ecdsaAASignature.algorithm) {
        Log.d(TAG, "Re-initializing ecdsaAASignature with signature algorithm $signatureAlgorithm")
        ecdsaAASignature = Signature.getInstance(signatureAlgorithm, Util.getBouncyCastleProvider())
    }
    ecdsaAASignature.initVerify(ecPublicKey)

    if (response.size % 2 != 0) {
        Log.d(TAG, "Active Authentication response is not of even length")
    }

    // The response is read as r followed by s, each half its length: a 64-byte response gives r
    // from bytes 0 to 31 and s from bytes 32 to 63.
    val sLen = response.size / 2
    val rBytes: BigInteger = Util.os2i(response, 0, sLen)
    val sBytes: BigInteger = Util.os2i(response, sLen, sLen)

    ecdsaAASignature.update(challenge)

    return try {
        // The card returns r and s as plain concatenated integers, but java.security ECDSA
        // verification expects a DER SEQUENCE of two INTEGERs, so they are re-encoded first.
        val signature = DERSequence(
            arrayOf<ASN1Encodable>(
                ASN1Integer(rBytes),
                ASN1Integer(sBytes)
            )
        )
        val result = ecdsaAASignature.verify(signature.encoded)

        ReadResult(
            ReadState.ACTIVE_AUTH_CHECK,
            if (result) Verdict.SUCCESSFUL else Verdict.FAILED
        )
    } catch (e: IOException) {
        Log.d(TAG, "Unexpected exception during AA signature verification with ECDSA")
        e.printStackTrace()

        ReadResult(
            ReadState.ACTIVE_AUTH_CHECK,
            Verdict.FAILED,
            e
        )
    }
}

/**
 * Verifies the response by opening it with the public key and comparing the digest embedded in the
 * recovered block with a fresh digest of the recovered message followed by the challenge.
 */
@Throws(
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun verifyAaForRSA(
    publicKey: PublicKey, challenge: ByteArray, response: ByteArray
): ReadResult {
    // No padding is used, so the whole decrypted block, trailer included, stays visible for
    // parsing.
    val cipher = Cipher.getInstance("RSA/NONE/NoPadding", Util.getBouncyCastleProvider())
    cipher.init(Cipher.DECRYPT_MODE, publicKey as RSAPublicKey)

    val plaintext = cipher.doFinal(response)
    // An empty plaintext reads as 0 here and ends in the FAILED branch. A last byte of 0xCC means
    // a two-byte trailer, so the byte before it selects the hash.
    var trailerByte = plaintext.getOrElse(plaintext.size - 1) { 0 }
    if (trailerByte == 0xCC.toByte()) {
        trailerByte = plaintext.getOrElse(plaintext.size - 2) { 0 }
    }

    val digestLength: Int
    val messageDigestAlgorithm: String

    // The trailer byte fixes both the digest algorithm and its length in bytes; any unlisted value
    // returns FAILED without throwing.
    when (trailerByte) {
        0xBC.toByte() -> {
            digestLength = 20
            messageDigestAlgorithm = "SHA1"
        }
        0x33.toByte() -> {
            digestLength = 20
            messageDigestAlgorithm = "SHA1"
        }
        0x34.toByte() -> {
            digestLength = 32
            messageDigestAlgorithm = "SHA256"
        }
        0x35.toByte() -> {
            digestLength = 64
            messageDigestAlgorithm = "SHA512"
        }
        0x36.toByte() -> {
            digestLength = 48
            messageDigestAlgorithm = "SHA384"
        }
        0x38.toByte() -> {
            digestLength = 28
            messageDigestAlgorithm = "SHA224"
        }
        else -> {
            Log.e(TAG, "Error identifying Active Authentication RSA message digest hash algorithm")
            return ReadResult(
                ReadState.ACTIVE_AUTH_CHECK,
                Verdict.FAILED
            )
        }
    }

    // The message part that Util.recoverMessage takes from the plaintext for this digest length is
    // hashed first, then the challenge, in that order.
    val actualMessage: ByteArray = Util.recoverMessage(digestLength, plaintext)
    val messageDigest = MessageDigest.getInstance(messageDigestAlgorithm, Util.getBouncyCastleProvider())
    messageDigest.update(actualMessage)
    messageDigest.update(challenge)
    val digest = messageDigest.digest()

    // The digest is taken as the digestLength bytes that end before the trailer: one byte (0xBC) or
    // two (hash identifier, 0xCC). For a 128-byte plaintext and SHA256 (0x34CC) this is bytes 94 until 126.
    val trailerLength = if (plaintext.last() == 0xCC.toByte()) 2 else 1
    val signature = plaintext.copyOfRange(plaintext.size - trailerLength - digestLength, plaintext.size - trailerLength)
    // The verdict is SUCCESSFUL only when the embedded digest equals the computed one byte for
    // byte.
    val challengeFoundInPlaintext = Arrays.equals(signature, digest)

    return ReadResult(
        ReadState.ACTIVE_AUTH_CHECK,
        if (challengeFoundInPlaintext) Verdict.SUCCESSFUL else Verdict.FAILED
    )
}
