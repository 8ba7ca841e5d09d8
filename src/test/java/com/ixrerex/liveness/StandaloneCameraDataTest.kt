package com.ixrerex.liveness

import android.os.Looper
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.scope.DefaultScopeProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StandaloneCameraDataTest {
    @Test
    fun cameraLivenessClientRunsThroughItsSession() {
        val app = RuntimeEnvironment.getApplication()
        val data = StandaloneCameraData()
        data.init(app, CameraDataSettingsModel(true, 100, 3, 0.9), DefaultScopeProvider())
        shadowOf(Looper.getMainLooper()).idle()
        val client = data.daClient!!
        val native = DaClientNative.clients.values.single { it.handler === data }
        assertEquals("id_liveness", native.config.mode)
        val settings = JSONObject(native.config.overrideConfig!!).getJSONArray("nodes").getJSONObject(0)
        assertEquals("CameraLiveness", settings.getString("nodeName"))
        assertEquals(100, settings.getJSONObject("settings").getInt("max_frames"))

        data.start()
        data.sendFrame(Frame(ByteArray(6), Size(2, 2), 90))
        data.stop()
        assertFalse(native.running)
        assertEquals(listOf("start_session", "camera_liveness_start", "camera_liveness_req_status", "camera_liveness_req_status", "camera_liveness_end"),
            native.events.map { it.name })
        assertEquals("0", native.events[2]["start_sn"])
        assertEquals(1, native.frames.size)

        data.destroy()
        val deadline = System.currentTimeMillis() + 5_000
        while (!client.isClosed && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(client.isClosed)
        assertNull(native.handler)

        val disabled = StandaloneCameraData()
        disabled.init(app, CameraDataSettingsModel(false), DefaultScopeProvider())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(disabled.daClient)
    }
}
