package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import ixrerex.core.ApiCall2
import ixrerex.core.ApiCallSettings
import ixrerex.core.ApiEndpoints
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.util.UUID
import org.json.JSONObject

/** Multipart upload of scan parts: each part comes with its header lines and its body (text or bytes). */
class UploadCall(apiCallSettings: ApiCallSettings, apiCallDataModel: ApiCallDataModel<*>) :
    ApiCall2(apiCallSettings, apiCallDataModel) {

    private val boundary = "ixrerex-" + UUID.randomUUID()
    private val parts = mutableListOf<Pair<Array<String>, ByteArray>>()

    /** Adds one part; [position] orders file parts, -1 appends. */
    fun addPart(headers: Array<String>, data: Any, position: Int) {
        val bytes = when (data) {
            is ByteArray -> data
            else -> data.toString().toByteArray(Charsets.UTF_8)
        }
        if (position in 0..parts.size) parts.add(position, headers to bytes) else parts.add(headers to bytes)
    }

    override val request: String
        get() = ""

    override val hasBody: Boolean
        get() = parts.isNotEmpty()

    override val contentType: String
        get() = "multipart/form-data; boundary=$boundary"

    override val uri: String
        get() = ApiEndpoints.baseUrl

    override fun writeBody(connection: HttpURLConnection) {
        val body = ByteArrayOutputStream()
        for ((headers, bytes) in parts) {
            body.write("--$boundary\r\n".toByteArray())
            headers.forEach { body.write("$it\r\n".toByteArray()) }
            body.write("\r\n".toByteArray())
            body.write(bytes)
            body.write("\r\n".toByteArray())
        }
        body.write("--$boundary--\r\n".toByteArray())
        connection.outputStream.use { body.writeTo(it) }
    }

    override fun parseResponse(plainTextAnswer: String): Any = JSONObject(plainTextAnswer)
}
