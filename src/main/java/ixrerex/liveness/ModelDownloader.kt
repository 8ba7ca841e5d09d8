package ixrerex.liveness

import com.ixrerex.core.Controller
import com.ixrerex.core.cdn.CDNFeatureModel
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

/** A face scan that needs CDN models before liveness can start: downloads them one at a time and reports fallbacks. */
internal abstract class ModelDownloader(val controller: Controller) {

    /** Suspends until the model is stored; a failed download throws CDNModelException. */
    suspend fun downloadModel(featureModel: CDNFeatureModel, name: String, timeout: Int) =
        suspendCancellableCoroutine<Unit> { continuation ->
            featureModel.load(name, timeout, ModelDownloadListener(AtomicBoolean(), continuation, name))
        }

    /** True when scanning may go on after the fallback. */
    abstract suspend fun reportFallback(reason: IxrerexFallbackReason, exception: Exception, userInitiated: Boolean): Boolean

    /** Every mandatory model is present: the liveness session may start. */
    abstract suspend fun onModelsAvailable()
}
