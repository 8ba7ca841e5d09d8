package com.ixrerex.commons.utils

import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.AuthorizationModel
import java.io.File
import java.io.InputStream
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream

/** Session files are written and read encrypted with the session key. */
object FileUtil {
    @JvmStatic
    fun saveToFile(input: InputStream, file: File, sessionKey: AuthorizationModel.SessionKey): Boolean = try {
        CipherOutputStream(file.outputStream(), sessionKey.encryptCipher).use { input.copyTo(it) }
        true
    } catch (e: Exception) {
        Log.printStackTrace(e)
        file.delete()
        false
    }

    @JvmStatic
    fun saveToFile(data: ByteArray, file: File, sessionKey: AuthorizationModel.SessionKey): Boolean =
        saveToFile(data.inputStream(), file, sessionKey)

    @JvmStatic
    fun saveToFile(data: java.nio.ByteBuffer, file: File, sessionKey: AuthorizationModel.SessionKey): Boolean =
        saveToFile(ByteArray(data.remaining()).also { data.duplicate().get(it) }, file, sessionKey)

    @JvmStatic
    fun readFile(path: String, sessionKey: AuthorizationModel.SessionKey): ByteArray =
        CipherInputStream(File(path).inputStream(), sessionKey.decryptCipher).use { it.readBytes() }
}
