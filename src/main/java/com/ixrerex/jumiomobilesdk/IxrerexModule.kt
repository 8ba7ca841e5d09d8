package com.ixrerex.jumiomobilesdk

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.view.HelpActionRunnable
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.result.IxrerexResult
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.Date

/**
 * Flutter plugin of the SDK (channel "com.ixrerex.jumiomobilesdk"): "start" with "authorizationToken" and
 * "dataCenter" opens IxrerexActivity; its result answers the start call (the account, the workflow execution and each
 * credential's results), an error as the call's error.
 */
class IxrerexModule : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    private var channel: MethodChannel? = null
    private var binding: ActivityPluginBinding? = null
    private var pendingResult: MethodChannel.Result? = null
    private var pendingCall: (() -> Unit)? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.binding = binding
        binding.addActivityResultListener(this)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onDetachedFromActivity() {
        binding?.removeActivityResultListener(this)
        binding = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> start(call, result)
            else -> result.notImplemented()
        }
    }

    private fun start(call: MethodCall, result: MethodChannel.Result) {
        val activity = binding?.activity
        val token = call.argument<String>("authorizationToken")
        val dataCenter = call.argument<String>("dataCenter")
        when {
            activity == null -> result.error("NO_ACTIVITY", "The plugin has no activity", null)
            token.isNullOrEmpty() || dataCenter.isNullOrEmpty() || IxrerexDataCenter.entries.none { it.name == dataCenter.uppercase() } ->
                result.error("INVALID_ARGUMENTS", "authorizationToken and dataCenter (EU, US or SG) are required", null)
            pendingResult != null -> result.error("ALREADY_STARTED", "A workflow is running", null)
            else -> {
                pendingResult = result
                val intent = Intent(activity, IxrerexActivity::class.java)
                    .putExtra(IxrerexActivity.EXTRA_TOKEN, token)
                    .putExtra(IxrerexActivity.EXTRA_DATACENTER, dataCenter.uppercase())
                activity.startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) return false
        val sdkResult = data?.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as? IxrerexResult
        pendingCall = { answer(sdkResult, resultCode) }
        Handler(Looper.getMainLooper()).post(HelpActionRunnable(this, 17))
        return true
    }

    private fun answer(sdkResult: IxrerexResult?, resultCode: Int) {
        val result = pendingResult ?: return
        pendingResult = null
        val error = sdkResult?.error
        when {
            sdkResult == null -> result.error("CANCELLED", "The workflow ended without a result (code $resultCode)", null)
            error != null -> result.error(error.code, error.message, mapOf(
                "errorCode" to error.code, "errorMessage" to error.message, "domain" to error.domain,
                "isRetryable" to error.isRetryable, "workflowExecutionId" to sdkResult.workflowExecutionId,
                "finishedAt" to Date().iso8601String,
            ).compact())
            else -> result.success(mapOf(
                "accountId" to sdkResult.accountId, "workflowExecutionId" to sdkResult.workflowExecutionId,
                "credentials" to sdkResult.idResults.map { (id, r) -> mapOf("credentialId" to id, "idType" to r.idType,
                    "idSubType" to r.idSubType, "country" to r.country, "firstName" to r.firstName, "lastName" to r.lastName,
                    "dateOfBirth" to r.dateOfBirth, "documentNumber" to r.documentNumber, "expiryDate" to r.expiryDate,
                    "extractedData" to r.extractedData).compact().withLowercaseKeys() },
                "finishedAt" to Date().iso8601String,
            ).compact().withLowercaseKeys())
        }
    }

    companion object {
        const val CHANNEL = "com.ixrerex.jumiomobilesdk"
        const val REQUEST_CODE = 0x1d

        @JvmStatic
        fun runPendingCall(module: IxrerexModule) {
            val call = module.pendingCall ?: return
            module.pendingCall = null
            call()
        }
    }
}
