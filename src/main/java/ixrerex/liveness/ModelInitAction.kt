package ixrerex.liveness

/** Runs once the mandatory models are there. */
internal class ModelInitAction(private val loader: ModelDownloader) {
    suspend operator fun invoke() {
        loader.onModelsAvailable()
    }
}
