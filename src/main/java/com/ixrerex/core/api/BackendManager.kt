package com.ixrerex.core.api

import com.ixrerex.core.Controller
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.DefaultTrustManager
import com.ixrerex.core.network.TrustManagerInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.BackendModel
import com.ixrerex.core.models.TimeoutModel
import ixrerex.core.ApiCall
import ixrerex.core.ApiCallSettings
import ixrerex.core.SessionStore
import ixrerex.core.UploadPartAdapter
import com.ixrerex.core.api.calls.UploadCall

/** Makes the backend calls of a session with its token; each call class is made from its (settings, data) constructor. */
class BackendManager(internal val controller: Controller) {

    val callSettings: ApiCallSettings
        get() = ApiCallSettings(
            token = controller.authorizationModel.token,
            timeout = controller.dataManager[TimeoutModel::class.java].upload,
        )

    /** Runs [call] with [data] on the calling thread and returns its parsed answer. */
    fun <T : ApiCall> call(call: Class<T>, data: Map<String, Any?> = emptyMap(), contentId: String? = null): Any? {
        val model = ApiCallDataModel(call, data, contentId)
        val instance = call.getDeclaredConstructor(ApiCallSettings::class.java, ApiCallDataModel::class.java)
            .apply { isAccessible = true }
            .newInstance(callSettings, model)
        controller.dataManager[BackendModel::class.java].checkAndIncreaseCounter(call, Int.MAX_VALUE)
        return instance.execute()
    }

    /** Uploads the parts that [fill] hands to the upload's part adapter, in one multipart call. */
    fun uploadParts(contentId: String? = null, fill: (UploadPartAdapter) -> Unit): Any? {
        val upload = UploadCall(callSettings, ApiCallDataModel(UploadCall::class.java, emptyMap(), contentId))
        fill(UploadPartAdapter(upload))
        controller.dataManager[BackendModel::class.java].checkAndIncreaseCounter(UploadCall::class.java, Int.MAX_VALUE)
        return upload.execute()
    }

    /** Keys are pinned when a trust manager other than the platform's default checks the SDK's HTTPS connections. */
    fun determineKeyPinning(): Boolean =
        ServiceLocator.getServiceImplementation(TrustManagerInterface::class.java) !is DefaultTrustManager

    /** Writes the session token (and the credential flag) after the controller's own values. */
    fun persist(store: SessionStore, persistCredentials: Boolean) {
        store.write(controller.authorizationModel.token)
        store.write(persistCredentials)
    }
}
