@file:JvmName("BackendCalls")

package com.ixrerex.core.scanpart

import com.ixrerex.core.api.BackendManager
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.api.calls.DigitalIdentityOutcomeCall
import com.ixrerex.core.api.calls.DigitalIdentityResultCall
import com.ixrerex.core.api.calls.DigitalIdentityWebViewCall
import com.ixrerex.core.api.calls.UploadCall
import com.ixrerex.core.api.calls.UsabilityCall
import com.ixrerex.core.api.calls.ReusableIdLookupCall
import com.ixrerex.core.data.scan.FileDataInterface
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.CredentialsModel
import com.ixrerex.core.models.FaceScanPartModel
import com.ixrerex.core.data.ScanMode
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.sdk.credentials.IxrerexCredential
import ixrerex.core.MultipartHeaders
import org.json.JSONObject
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import ixrerex.core.ApiCall
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Scan parts' backend calls run off the main thread; the answer goes, on the main thread, to the
// bindings of the manager that list the call's class.
private val bindings = WeakHashMap<BackendManager, MutableSet<ApiBinding>>()
private val running = WeakHashMap<BackendManager, MutableList<Job>>()
private val callScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

fun BackendManager.addBinding(binding: ApiBinding) = synchronized(bindings) {
    bindings.getOrPut(this) { LinkedHashSet() }.add(binding)
}

fun BackendManager.removeBinding(binding: ApiBinding) = synchronized(bindings) {
    bindings[this]?.remove(binding)
}

/** Cancels the running calls (all of them, or just the latest); their answers are dropped. */
fun BackendManager.cancelCall(all: Boolean) = synchronized(running) {
    val jobs = running[this] ?: return@synchronized
    if (all) jobs.onEach { it.cancel() }.clear() else jobs.removeLastOrNull()?.cancel()
}

internal fun <T : ApiCall> BackendManager.callAsync(call: Class<T>, data: Map<String, Any?>) {
    val model = ApiCallDataModel(call, data)
    val job = callScope.launch {
        val outcome = runCatching { call(call, data) }
        val targets = synchronized(bindings) { bindings[this@callAsync]?.filter { call in it.bindingClasses }.orEmpty() }
        withContext(Dispatchers.Main) {
            targets.forEach { binding ->
                outcome.fold({ binding.onResult(model, it) }, { binding.onError(model, it) })
            }
        }
    }
    synchronized(running) { running.getOrPut(this) { mutableListOf() }.add(job) }
    job.invokeOnCompletion { synchronized(running) { running[this]?.remove(job) } }
}

/**
 * Uploads [scanPartModel] of [credential]: a JSON descriptor with its document data, then its file
 * (stored encrypted with the session key) when it has one, under its file name (the parts' multipart items), and a liveness capture's series (LIVENESS_SERIES:
 * the session's frames and blob). The answer goes to the bindings of UploadCall.
 */
fun BackendManager.uploadPart(credential: IxrerexCredential, scanPartModel: ScanPartModel) {
    val part = scanPartModel.credentialPart.name
    val model = ApiCallDataModel(UploadCall::class.java, emptyMap(), part, scanPartModel.id)
    val job = callScope.launch {
        val outcome = runCatching {
            val fileData = scanPartModel.fileData
            val descriptor = JSONObject().put("credentialId", credential.id).putOpt("multipartName", fileData.fileName.ifEmpty { null }).put("uploadType", part)
                .put("fileType", fileData.fileType).put("usabilityExpected", scanPartModel.usability)
            (scanPartModel as? PhysicalIdScanPartModel)?.documentData?.fillRequest(descriptor, scanPartModel)
            // The document as the first commit's upload names it: its country and type.
            (scanPartModel as? PhysicalIdScanPartModel)?.let { descriptor.put("country", it.documentData?.issuingCountry?.takeIf { c -> c.isNotEmpty() }
                ?: it.selectionModel.country.isoCode).put("idType", it.selectionModel.physicalDocumentType.idType.name) }
            val json = descriptor.toString().toByteArray(Charsets.UTF_8)
            val file = if (fileData.hasData) FileUtil.readFile(fileData.data, controller.authorizationModel.sessionKey) else null
            val series = (scanPartModel as? FaceScanPartModel)?.takeIf { it.mode != ScanMode.FACE_MANUAL }?.livenessData
                ?.let { it.frames.orEmpty().toList<FileDataInterface>() + listOfNotNull(it.blob) }.orEmpty().filter { it.hasData }
            uploadParts(part) { add ->
                add(MultipartHeaders.buildPartHeaders("data0", json.size, "application/json"), json, -1)
                if (file != null) add(MultipartHeaders.buildPartHeaders(fileData.fileName, file.size, fileData.mimeType.ifEmpty { "application/octet-stream" }), file, -1)
                series.forEach { data ->
                    val bytes = FileUtil.readFile(data.data, controller.authorizationModel.sessionKey)
                    add(MultipartHeaders.buildPartHeaders("LIVENESS_SERIES", bytes.size, data.mimeType.ifEmpty { "application/octet-stream" }), bytes, -1)
                }
            }
        }
        val targets = synchronized(bindings) { bindings[this@uploadPart]?.filter { UploadCall::class.java in it.bindingClasses }.orEmpty() }
        withContext(Dispatchers.Main) {
            targets.forEach { binding ->
                outcome.fold({ binding.onResult(model, it) }, { binding.onError(model, it) })
            }
        }
    }
    synchronized(running) { running.getOrPut(this) { mutableListOf() }.add(job) }
    job.invokeOnCompletion { synchronized(running) { running[this]?.remove(job) } }
}

/** Starts a digital identity of [idType] at the backend; the answer is a DigitalIdentityModel. */
fun BackendManager.digitalIdentity(token: String?, idType: IxrerexDigitalDocumentType, provider: String? = null, isoCode: String? = null) =
    callAsync(DigitalIdentityCall::class.java, mapOf("" to token, "DIGITAL_ID_TYPE" to idType, "PROVIDER" to provider, "COUNTRY" to isoCode))

/** Asks for the backend's decision on the digital identity of [idType]; the answer is a DigitalIdentityResultModel. */
fun BackendManager.digitalIdentityResult(token: String?, idType: IxrerexDigitalDocumentType) =
    callAsync(DigitalIdentityResultCall::class.java, mapOf("" to token, "DIGITAL_ID_TYPE" to idType))

/** Asks for the page of a web digital identity; the answer is a DigitalIdentityWebContentResult. */
fun BackendManager.digitalIdentityWebView(token: String?, type: String, bcp47: String, darkMode: Boolean) =
    callAsync(DigitalIdentityWebViewCall::class.java,
        mapOf("DATA_JWT" to token, "DATA_DI_SUBTYPE" to type, "DATA_LOCALE" to bcp47, "DATA_DARK_MODE" to darkMode))

/** Asks for the outcome of a web digital identity; the answer is its JSON. */
fun BackendManager.digitalIdentityOutcome(token: String?) =
    callAsync(DigitalIdentityOutcomeCall::class.java, mapOf("DATA_JWT" to token))

/**
 * Uploads raw data of [credential] in one multipart call under [contentId]: for each entry its files
 * (a part model's file, or a liveness series' frames and blob), named by the entry's key. The answer
 * goes to the bindings of UploadCall.
 */
fun BackendManager.uploadRawData(credential: IxrerexCredential, data: Map<String, Any?>, scanPartId: String, contentId: String) {
    val model = ApiCallDataModel(UploadCall::class.java, emptyMap(), contentId, scanPartId)
    val job = callScope.launch {
        val outcome = runCatching {
            val files = data.flatMap { (name, value) ->
                when (value) {
                    is ScanPartModel -> listOf(name to value.fileData)
                    is LivenessDataModel -> (value.frames.orEmpty().toList<FileDataInterface>() + listOfNotNull(value.blob)).map { name to it }
                    is FileDataInterface -> listOf(name to value)
                    else -> emptyList()
                }
            }.filter { it.second.hasData }
            val descriptor = JSONObject().put("credentialId", credential.id).put("multipartName", contentId)
                .put("parts", org.json.JSONArray(data.keys)).toString().toByteArray(Charsets.UTF_8)
            uploadParts(contentId) { add ->
                add(MultipartHeaders.buildPartHeaders("data0", descriptor.size, "application/json"), descriptor, -1)
                files.forEach { (name, file) ->
                    val bytes = FileUtil.readFile(file.data, controller.authorizationModel.sessionKey)
                    add(MultipartHeaders.buildPartHeaders(name, bytes.size, file.mimeType.ifEmpty { "application/octet-stream" }), bytes, -1)
                }
            }
        }
        val targets = synchronized(bindings) { bindings[this@uploadRawData]?.filter { UploadCall::class.java in it.bindingClasses }.orEmpty() }
        withContext(Dispatchers.Main) {
            targets.forEach { binding ->
                outcome.fold({ binding.onResult(model, it) }, { binding.onError(model, it) })
            }
        }
    }
    synchronized(running) { running.getOrPut(this) { mutableListOf() }.add(job) }
    job.invokeOnCompletion { synchronized(running) { running[this]?.remove(job) } }
}

/** Asks for the usability decision on the uploaded [key]s of part [scanPartId]; the answer is an AutomationModel. */
fun BackendManager.usability(key: String, scanPartId: String?, contentId: String?) {
    val model = ApiCallDataModel(UsabilityCall::class.java, mapOf("keys" to key), contentId, scanPartId)
    val job = callScope.launch {
        val outcome = runCatching { call(UsabilityCall::class.java, model.data) }
        val targets = synchronized(bindings) { bindings[this@usability]?.filter { UsabilityCall::class.java in it.bindingClasses }.orEmpty() }
        withContext(Dispatchers.Main) {
            targets.forEach { binding -> outcome.fold({ binding.onResult(model, it) }, { binding.onError(model, it) }) }
        }
    }
    synchronized(running) { running.getOrPut(this) { mutableListOf() }.add(job) }
    job.invokeOnCompletion { synchronized(running) { running[this]?.remove(job) } }
}

/** Looks up a reusable identity for the session's face credential; the answer is a ReusableIdLookupResult. */
fun BackendManager.reusableIdLookup() =
    callAsync(ReusableIdLookupCall::class.java, mapOf("KEY_LOOKUP_ID" to
        controller.dataManager[CredentialsModel::class.java].credentials.firstOrNull { it.category == "FACE" }?.id.orEmpty()))
