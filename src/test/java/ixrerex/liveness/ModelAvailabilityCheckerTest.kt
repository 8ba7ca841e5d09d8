package ixrerex.liveness

import com.ixrerex.core.Controller
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.core.cdn.CDNModelException
import com.ixrerex.core.models.CaptureFallbackPolicyModel
import com.ixrerex.core.models.TimeoutModel
import com.ixrerex.core.scope.DefaultScopeProvider
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelAvailabilityCheckerTest {
    @Test
    fun mandatoryFaceModelTheCdnDoesNotKnowGivesScanningErrorFallbackBeforeStart() {
        val controller = Controller(RuntimeEnvironment.getApplication(), null, null, DefaultScopeProvider(mainDispatcher = Dispatchers.Unconfined))
        controller.dataManager.put(CDNFeatureModel::class.java, CDNFeatureModel())
        controller.dataManager.put(TimeoutModel::class.java, TimeoutModel())
        controller.dataManager.put(CaptureFallbackPolicyModel::class.java, CaptureFallbackPolicyModel.fromJson(
            JSONObject("""{"face":{"level":"STRICT","mandatoryModels":["livenessAssets"]}}""")))
        val fallbacks = mutableListOf<Pair<IxrerexFallbackReason, Exception>>()
        var started = 0
        val loader = object : ModelDownloader(controller) {
            override suspend fun reportFallback(reason: IxrerexFallbackReason, exception: Exception, userInitiated: Boolean): Boolean {
                fallbacks += reason to exception
                return true
            }
            override suspend fun onModelsAvailable() { started++ }
        }
        runBlocking { ModelAvailabilityChecker(loader, ModelPreloadTask(loader)).run(this) }
        assertEquals(IxrerexFallbackReason.SCANNING_ERROR, fallbacks.single().first)
        assertTrue(fallbacks.single().second is CDNModelException.ModelNotAvailable)
        // The fallback lets the scan go on, so liveness still starts once.
        assertEquals(1, started)
    }
}
