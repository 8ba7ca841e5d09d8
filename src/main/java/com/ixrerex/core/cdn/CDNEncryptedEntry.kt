package com.ixrerex.core.cdn

import android.content.Context
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A CDN model file, stored as downloaded (AES/CBC encrypted with the Base64 [key] and [iv] of
 * the settings) and decrypted only in memory. A file of that name in the app's assets is used
 * instead of the CDN.
 */
class CDNEncryptedEntry(
    val name: String,
    val file: String,
    private val keyBase64: String,
    private val ivBase64: String,
    val shouldCache: Boolean,
    private val cache: CDNCache?,
) : Serializable {

    val localFile: File?
        get() = cache?.let { File(File(it.directory, name), file.substringAfterLast('/')) }

    val isAssetFile: Boolean
        get() = cache?.assetManager?.let { am -> runCatching { am.open(file).close() }.isSuccess } ?: false

    val isPreloadedFile: Boolean
        get() = localFile?.isFile == true

    private fun encryptedBytes(context: Context): ByteArray? =
        if (isAssetFile) cache?.assetManager?.open(file)?.use { it.readBytes() } else localFile?.takeIf { it.isFile }?.readBytes()

    /** Decrypted content in a direct buffer (as model interpreters want it). */
    @Throws(CDNModelException::class)
    fun load(context: Context, timeout: Long): ByteBuffer {
        val plain = decrypt(encryptedBytes(context) ?: throw CDNModelException.ModelNotAvailable(name))
        return ByteBuffer.allocateDirect(plain.size).put(plain).also { it.rewind() }
    }

    fun getStream(context: Context): InputStream? = encryptedBytes(context)?.let { ByteArrayInputStream(decrypt(it)) }

    internal fun decrypt(data: ByteArray): ByteArray = try {
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(Base64.getDecoder().decode(keyBase64), "AES"), IvParameterSpec(Base64.getDecoder().decode(ivBase64)))
            doFinal(data)
        }
    } catch (e: Exception) {
        throw CDNModelException.DecryptionFailed(name, e)
    }
}
