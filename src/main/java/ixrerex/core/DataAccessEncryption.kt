package ixrerex.core

import com.ixrerex.core.models.AuthorizationModel

/** Gives the session key that the SDK's stored files are encrypted with. */
interface DataAccessEncryption {
    val sessionKey: AuthorizationModel.SessionKey
}
