/*
 * Credential-clearing exception that keeps the given type and optional message, and rejects an
 * empty type with IllegalArgumentException at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package credential.exceptions

import androidx.credentials.exceptions.ClearCredentialException

public class ClearCredentialTypeException @JvmOverloads constructor(
    override val type: String,
    message: CharSequence? = null
) :
    ClearCredentialException(type, message) {

    init {
        require(type.isNotEmpty()) { "type must not be empty" }
    }
}
