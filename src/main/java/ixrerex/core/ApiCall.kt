package ixrerex.core

import com.ixrerex.core.models.ApiCallDataModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * One HTTP call to the backend: an empty request is a GET, anything else is POSTed as JSON.
 * The answer text goes to [parseResponse]; a non-2xx status throws [HttpStatusException].
 */
abstract class ApiCall(
    protected val apiCallSettings: ApiCallSettings,
    val apiCallDataModel: ApiCallDataModel<*>,
) {
    @Suppress("PropertyName")
    protected val TAG: String = javaClass.simpleName

    abstract val request: String?
    abstract val uri: String?
    abstract fun parseResponse(plainTextAnswer: String): Any?

    open val contentType: String = "application/json"

    /** A call with a body is POSTed; by default that is a non-empty [request]. */
    open val hasBody: Boolean
        get() = !request.isNullOrEmpty()

    open val headers: Map<String, String>
        get() = buildMap {
            put("User-Agent", apiCallSettings.userAgent)
            put("Accept", "application/json")
            apiCallSettings.token?.let { put("Authorization", "Bearer $it") }
        }

    /** Writes the body of a POST; the default writes [request]. */
    open fun writeBody(connection: HttpURLConnection) {
        connection.outputStream.use { it.write(request!!.toByteArray()) }
    }

    fun execute(): Any? {
        val connection = URL(uri).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = apiCallSettings.timeout
            connection.readTimeout = apiCallSettings.timeout
            headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
            if (hasBody) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", contentType)
                writeBody(connection)
            }
            val status = connection.responseCode
            if (status !in 200..299) throw HttpStatusException(status, "HTTP $status")
            val answer = connection.inputStream.bufferedReader().use { it.readText() }
            return parseResponse(answer)
        } finally {
            connection.disconnect()
        }
    }
}

/** Calls whose answer is an object model. */
abstract class ApiCall2(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall(apiCallSettings, apiCallDataModel) {
    abstract override val request: String
    abstract override val uri: String
}
