package ixrerex.core

import com.ixrerex.analytics.Analytics
import com.ixrerex.core.Controller
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportingExceptionHandlerTest {
    @Test
    fun exceptionIsSentToAnalyticsBeforeThePreviousHandlerAndAnErrorOnlyForwarded() {
        val bodies = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            bodies += ex.requestBody.readBytes().decodeToString()
            ex.sendResponseHeaders(200, 2)
            ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        val analyticsUrl = ApiEndpoints.analyticsUrl
        try {
            ApiEndpoints.analyticsUrl = "http://127.0.0.1:${server.address.port}/"
            Analytics.current = Controller(RuntimeEnvironment.getApplication(), "token").analytics
            val forwarded = mutableListOf<Throwable>()
            val handler = ReportingExceptionHandler { _, e -> forwarded += e }

            val crash = IllegalStateException("boom")
            handler.uncaughtException(Thread.currentThread(), crash)
            val events = JSONArray(bodies.single())
            assertEquals("EXCEPTION", events.getJSONObject(0).getString("type"))
            assertEquals("java.lang.IllegalStateException", events.getJSONObject(0).getString("name"))
            assertEquals("LIFECYCLE", events.getJSONObject(1).getString("type"))
            assertEquals("ABORTED", events.getJSONObject(1).getString("status"))
            assertSame(crash, forwarded.single())

            val error = OutOfMemoryError()
            handler.uncaughtException(Thread.currentThread(), error)
            assertEquals(1, bodies.size)
            assertSame(error, forwarded.last())
        } finally {
            Analytics.current = null
            ApiEndpoints.analyticsUrl = analyticsUrl
            server.stop(0)
        }
    }
}
