/*
 * Credential-retrieval exception that passes type and message to GetCredentialException.
 * JvmOverloads lets Java callers omit the message, and an empty type throws
 * IllegalArgumentException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package credential.exceptions

import androidx.credentials.exceptions.GetCredentialException

public class GetCredentialTypeException @JvmOverloads constructor(
    override val type: String,
    message: CharSequence? = null
) :
    GetCredentialException(type, message) {

    init {
        require(type.isNotEmpty()) { "type must not be empty" }
    }
}
