/*
 * An IOException carrying an HTTP status code and a message.
 */
package ixrerex.core

import java.io.IOException

class HttpStatusException(var statusCode: Int, override val message: String) : IOException() {
    companion object
}
