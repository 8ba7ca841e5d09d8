package ixrerex.core

import com.ixrerex.core.models.AuthorizationModel
import java.io.Closeable
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream

/**
 * Encrypted object store of a session (the file tmp_store). It opens only while the lock flag
 * (tmp_lock) is not set by another writer; the flag is set while the store is open.
 */
class SessionStore(
    private val sessionKey: AuthorizationModel.SessionKey,
    private val file: File,
    private val lock: ConditionCheck,
    private val forReading: Boolean = false,
) : Closeable {
    private var output: ObjectOutputStream? = null
    private var input: ObjectInputStream? = null

    fun open(): Boolean {
        if (lock.check()) return false
        (lock as? TmpLockFlag)?.set(true)
        var raw: Closeable? = null
        return try {
            if (forReading) input = ObjectInputStream(CipherInputStream(file.inputStream().also { raw = it }, sessionKey.decryptCipher))
            else output = ObjectOutputStream(CipherOutputStream(file.outputStream().also { raw = it }, sessionKey.encryptCipher))
            true
        } catch (e: Exception) {
            com.ixrerex.commons.log.Log.w("SessionStore", "cannot open", e)
            runCatching { raw?.close() }
            (lock as? TmpLockFlag)?.set(false)
            false
        }
    }

    fun write(value: Any?) = output!!.writeObject(value)

    fun read(): Any? = input!!.readObject()

    override fun close() {
        output?.close()
        input?.close()
        if (output != null || input != null) (lock as? TmpLockFlag)?.set(false)
        output = null
        input = null
    }
}
