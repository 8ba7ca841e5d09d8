package com.ixrerex.core.scanpart

import android.content.Context
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.SystemClock
import com.ixrerex.backend.BackendServer
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.Controller
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.data.scan.DataState
import com.ixrerex.core.data.scan.FileData
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.extraction.result.ExtractionResult
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.models.automation.AutomationModel
import com.ixrerex.core.models.SettingsModel
import com.ixrerex.sdk.credentials.IxrerexFaceCredential
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import ixrerex.core.ApiEndpoints
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class FaceScanPartTest {
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(check())
    }

    /** A picture the backend can use: 96 px a side, not blank. */
    private fun face() = Bitmap.createBitmap(IntArray(96 * 96) { it * 2731 or -0x1000000 }, 96, 96, Bitmap.Config.ARGB_8888)

    /** Liveness capture of [picture] in a reusable-identity workflow, until the part reports [step] (its model and the step's data). */
    private fun livenessShot(picture: Bitmap, step: IxrerexScanStep): Pair<FaceScanPartModel, Any?> = BackendServer().use { server ->
        ApiEndpoints.baseUrl = server.baseUrl()
        val controller = Controller(RuntimeEnvironment.getApplication(), server.openSession())
        controller.dataManager.put(CredentialsModel::class.java, CredentialsModel(listOf(IxrerexFaceCredential("face-1"))).apply { type = "REUSABLE_IDENTITY" })
        val steps = mutableMapOf<IxrerexScanStep, Any?>()
        val model = FaceScanPartModel(ScanMode.IXREREX_LIVENESS)
        val part = FaceScanPart(controller, IxrerexFaceCredential("face-1"), model,
            object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps[scanStep] = data } })
        part.start()
        part.reset()
        part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveHighResolutionImage, ImageExtractionResult(picture, "FACE")))
        part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, ExtractionResult("FACE")))
        waitFor { step in steps }
        part.finish()
        model to steps[step]
    }

    @Test
    fun usableFaceLooksUpTheReusableId() {
        val (model, _) = livenessShot(face(), IxrerexScanStep.CAN_FINISH)
        assertEquals(AutomationModel.DecisionType.PASSED, model.automationModel!!.decisionType)
        assertTrue(model.lookupResult!!.found)
    }

    @Test
    fun blankFaceAsksForARetryWithItsReason() {
        val (model, reason) = livenessShot(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888), IxrerexScanStep.RETRY)
        assertEquals(204, (reason as IxrerexRetryReason).code)
        assertEquals(null, model.lookupResult)
    }

    @Test
    fun manualFaceShotCollectsSensorsAndUploadsPictureAndLivenessSeries() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        listOf(Sensor.TYPE_GYROSCOPE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GRAVITY)
            .forEach { shadowOf(manager).addSensor(ShadowSensor.newInstance(it)) }
        BackendServer().use { server ->
            ApiEndpoints.baseUrl = server.baseUrl()
            val token = server.openSession()
            val controller = Controller(app, token)
            controller.dataManager.put(SettingsModel::class.java, SettingsModel(sensorDataCollectionEnabled = true, sensorSamplingTime = 10))
            val steps = mutableListOf<IxrerexScanStep>()
            val model = FaceScanPartModel(ScanMode.FACE_MANUAL)
            val part = FaceScanPart(controller, IxrerexFaceCredential("face-1"), model,
                object : IxrerexScanPartInterface { override fun onScanStep(scanStep: IxrerexScanStep, data: Any?) { steps += scanStep } })
            part.start()
            repeat(2) {
                SystemClock.sleep(20)
                shadowOf(manager).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), floatArrayOf(0.5f, 1f, 2f)).build())
            }

            // the face client's liveness series, then the picture and the shot
            val series = File(app.filesDir, "series").also { FileUtil.saveToFile(byteArrayOf(7, 7, 7), it, controller.authorizationModel.sessionKey) }
            part.onResult(LivenessDataModel().apply { blob = FileData().apply { data = series.absolutePath } })
            val picture = face()
            part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.saveHighResolutionImage, ImageExtractionResult(picture, "FACE")))
            part.onUpdate(ExtractionUpdateInterface.build(ExtractionUpdateState.shotTaken, ExtractionResult("FACE")))

            val gyro = model.sensorData!!.data[0].toJson()
            assertEquals(2, gyro.getJSONArray("beta").length())
            waitFor { IxrerexScanStep.CAN_FINISH in steps }
            assertEquals(DataState.UPLOADED, model.dataState)
            assertEquals(DataState.UPLOADED, model.livenessData!!.state)
            val uploads = server.uploadsOf(token)
            assertEquals(listOf("FACE", "LIVENESS_SERIES"), uploads.filter { it.contentType != "application/json" }.map { it.name })
            assertEquals(listOf(7, 7, 7), uploads.single { it.name == "LIVENESS_SERIES" }.body.map { it.toInt() })
            assertEquals("face-1", JSONObject(String(uploads.first { it.contentType == "application/json" }.body)).getString("credentialId"))
            part.finish()
        }
    }
}
