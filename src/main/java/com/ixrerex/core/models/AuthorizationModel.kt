package com.ixrerex.core.models

import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import java.io.Serializable
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Session authorization: the bearer token from the backend and the key that encrypts session files. */
@PersistWith("AuthorizationModel")
class AuthorizationModel(
    var token: String? = null,
    val sessionKey: SessionKey = SessionKey(),
) : StaticModel {

    /** AES-256/CBC key and IV; every get hands out a fresh cipher. */
    class SessionKey(
        private val keyBytes: ByteArray = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().encoded,
        private val initVector: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) },
    ) : Serializable {
        val encryptCipher: Cipher get() = cipher(Cipher.ENCRYPT_MODE)
        val decryptCipher: Cipher get() = cipher(Cipher.DECRYPT_MODE)

        private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
            init(mode, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(initVector))
        }
    }
}
