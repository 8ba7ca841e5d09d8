/*
 * Sends a JSON body by HTTP POST and hands the "data" string from the JSON reply to a callback on
 * the main dispatcher. The connection, write and read happen in the caller's coroutine context;
 * only the JSON parsing and the callback are moved to Main. Any exception along the way, from
 * opening the URL to a missing "data" key, is routed to reportError together with the callback.
 */
package app.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class PostRequest(private val url: String, private val body: String, private val callback: (String) -> Unit) {
    suspend fun send() {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.doOutput = true

            // The body is written and the stream is closed before any response is read, which is
            // the order HttpURLConnection needs for a request with output.
            DataOutputStream(connection.outputStream).apply {
                writeBytes(body)
                flush()
                close()
            }

            val response = StringBuilder()
            try {
                // Reading the status code completes the exchange; for an error status, reading
                // inputStream then throws IOException, which lands in the outer catch.
                connection.responseCode
                BufferedReader(InputStreamReader(connection.inputStream)).use { responseStream ->
                    var line: String?
                    while (responseStream.readLine().also { line = it } != null) {
                        response.append(line)
                    }
                }
            } finally {
                // Disconnect runs whether reading succeeds or throws.
                connection.disconnect()
            }

            withContext(Dispatchers.Main) {
                val json = JSONObject(response.toString())
                val data = json.getString("data")
                callback(data)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                reportError(e, callback)
            }
        }
    }
}
