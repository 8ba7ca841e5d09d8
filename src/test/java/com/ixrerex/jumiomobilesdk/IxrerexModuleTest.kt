package com.ixrerex.jumiomobilesdk

import android.app.Activity
import android.hardware.camera2.CameraCharacteristics
import android.view.View
import com.ixrerex.backend.BackendServer
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.addBackCamera
import com.ixrerex.defaultui.IxrerexActivityTest.Companion.screen
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.FaceHelpFragment
import com.ixrerex.defaultui.view.LivenessScanFragment
import com.ixrerex.defaultui.view.StartFragment
import com.zalrivik.flutter_bet.MainActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.PluginHost
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrerexModuleTest {
    /** The SDK as Dart starts it: MainActivity's channel call opens IxrerexActivity with the intent the plugin started. */
    class DartStart(server: BackendServer, token: String = server.issueCustomerToken()) {
        private val answer = AtomicReference<Any?>()
        val main: MainActivity
        val intent: android.content.Intent
        val running: org.robolectric.android.controller.ActivityController<IxrerexActivity>
        val activity: IxrerexActivity get() = running.get()

        init {
            System.setProperty("ixrerex.baseUrl.EU", server.baseUrl())
            FlutterEngineCache.getInstance().clear()
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.start(mapOf("authorizationToken" to token, "dataCenter" to "eu"), answer)
            intent = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(IxrerexActivity::class.java.name, intent.component!!.className)
            running = Robolectric.buildActivity(IxrerexActivity::class.java, intent).setup()
        }

        /** The start screen's button, once the settings are in. */
        fun startJourney(): IxrerexActivity {
            PluginHost.waitUntil { activity.screen() is StartFragment }
            (activity.screen() as StartFragment).requireView().findViewById<View>(R.id.btn_start).performClick()
            return activity
        }

        /** A face credential's help screen started until the liveness screen shows. */
        fun startFace(): IxrerexActivity {
            (startJourney().screen() as FaceHelpFragment).requireView().findViewById<View>(R.id.btn_start).performClick()
            PluginHost.waitUntil { activity.screen() is LivenessScanFragment }
            return activity
        }

        /** What Dart gets: the finished activity's result goes back through MainActivity to the plugin. */
        fun answer(): Any? {
            PluginHost.waitUntil { activity.isFinishing }
            shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            PluginHost.waitUntil { answer.get() != null }
            return answer.get()
        }
    }

    companion object {
        /** Dart's start call on MainActivity's channel; its answer (an error as "error CODE: message") goes to [answer]. */
        fun MainActivity.start(arguments: Map<String, String>, answer: AtomicReference<Any?>) =
            flutterEngine!!.dartExecutor.handleMessageFromDart(IxrerexModule.CHANNEL,
                StandardMessageCodec.encodeMethodCall(MethodCall("start", arguments))) { envelope ->
                StandardMessageCodec.deliverEnvelope(envelope, object : MethodChannel.Result {
                    override fun success(result: Any?) = answer.set(result)
                    override fun error(code: String, message: String?, details: Any?) = answer.set("error $code: $message")
                    override fun notImplemented() = answer.set("notImplemented")
                })
            }
    }

    @Test
    fun unknownDataCenterIsAnsweredInvalidArgumentsAndOpensNothing() {
        FlutterEngineCache.getInstance().clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answer = AtomicReference<Any?>()
        main.start(mapOf("authorizationToken" to "tok-9", "dataCenter" to "mars"), answer)
        PluginHost.waitUntil { answer.get() != null }
        assertEquals("error INVALID_ARGUMENTS: authorizationToken and dataCenter (EU, US or SG) are required", answer.get())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun startFromDartLoadsSettingsAndClosingAnswersDart() = BackendServer().use { server ->
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"c1\",\"category\":\"ID\"}]}"))
        val start = DartStart(server)
        PluginHost.waitUntil { start.activity.ixrerexViewModel.initialized.value != null }
        assertEquals("c1", start.activity.ixrerexViewModel.credentials[0].id)
        start.activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("error X000000: PROCESS_CANT_BE_COMPLETED", start.answer())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(start.activity).resultCode)
    }

    @Test
    fun refusedTokenComesBackAsError() = BackendServer().use { server ->
        assertEquals("error A010401: GENERAL_NETWORK_ERROR", DartStart(server, "not-issued").answer())
    }

    @Test
    fun faceWorkflowEndsWithTheSuccessAnswerOfItsAccountExecutionAndCredentialResults() = BackendServer().use { server ->
        addBackCamera(CameraCharacteristics.LENS_FACING_FRONT)
        server.setWorkflowSettings(JSONObject("{\"credentials\":[{\"id\":\"f1\",\"category\":\"FACE\"}]}"))
        val start = DartStart(server)
        start.startFace()
        val workflow = start.activity.ixrerexViewModel.controller.dataManager[com.ixrerex.core.models.InitiateModel::class.java].workflowExecutionId
        // The liveness session runs on the camera's frames; its upload lets the last part finish, which ends the workflow.
        val answer = start.answer() as Map<*, *>
        assertEquals(Activity.RESULT_OK, shadowOf(start.activity).resultCode)
        assertEquals(server.accountId(), answer["accountid"])
        assertEquals(workflow, answer["workflowexecutionid"])
        val face = (answer["credentials"] as List<*>).single() as Map<*, *>
        assertEquals("f1", face["credentialid"])
        assertEquals(setOf("FACE"), (face["extracteddata"] as Map<*, *>).keys)
    }
}
