package com.zalrivik.flutter_bet

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager

import cn.net.shoot.sharetracesdk.ShareTrace

import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.material.internal.P_2
import com.kiwi.sdk.Kiwi

import com.mitafen.hot.hotActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import app.net.PostRequest

class MainActivity : hotActivity() {
    @JvmField var replied: AtomicBoolean = AtomicBoolean(false)
    private var methodChannelV2: MethodChannel? = null
    private var thostChannel: MethodChannel? = null

    /**
     * Describes the most recent process exit reported by the system (API 30+).
     */
    private fun getLastProcessExitInfo(): Map<String, Any> {
        val out = HashMap<String, Any>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            out["supported"] = false
            return out
        }
        try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val list = P_2.o(am)
            if (list.isNullOrEmpty()) {
                out["supported"] = true
                return out
            }
            val info = list[0] as ApplicationExitInfo
            out["supported"] = true
            out["reason"] = info.reason
            out["reasonName"] = exitReasonName(info.reason)
            out["importance"] = info.importance
            out["status"] = info.status
            out["timestamp"] = info.timestamp
            out["pssKb"] = info.pss
            out["rssKb"] = info.rss
            if (info.description != null) {
                out["description"] = info.description!!
            }
            Log.i(TAG, "last_process_exit reason=${out["reasonName"]} importance=${info.importance} status=${info.status}")
        } catch (e: Exception) {
            out["supported"] = true
            out["error"] = e.message.toString()
            Log.w(TAG, "last_process_exit failed: ${e.message}")
        }
        return out
    }

    private fun exitReasonName(reason: Int): String {
        return when (reason) {
            ApplicationExitInfo.REASON_ANR -> "ANR"
            ApplicationExitInfo.REASON_CRASH -> "CRASH"
            ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
            ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
            ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
            ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
            ApplicationExitInfo.REASON_OTHER -> "OTHER"
            ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
            ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"
            ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
            ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"
            else -> "UNKNOWN_${reason}"
        }
    }

    private fun getInstallerPackageName(): String {
        val pkg = packageName
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(pkg).installingPackageName ?: ""
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(pkg) ?: ""
            }
        } catch (e: Exception) {
            Log.w(TAG, "getInstallerPackageName failed: ${e.message}")
            ""
        }
    }

    private fun getKiwiShieldDomainList(domainKey: String?): String {
        val ret = Kiwi.a()
        if (ret != 0) {
            return ""
        }
        val domain = StringBuffer()
        val port = StringBuffer()
        if (Kiwi.b(domainKey, domain, port) == 0) {
            return "http://" + domain.toString() + ":" + port.toString()
        } else {
            Log.e(TAG, "kiwi get port failed")
            return ""
        }
    }

    private val methodChannel: MethodChannel? = null

    fun initHostChannelPlugin() {
    }

    fun initTTChannel() {
    }

    /**
     * Returns the engine cached under [FLUTTER_ENGINE_ID], or null if none is cached.
     */
    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        val engine = FlutterEngineCache.getInstance().get(FLUTTER_ENGINE_ID)
        Log.i(TAG, "流程调试=> provideFlutterEngine cached=${engine != null}")
        return engine
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        if (!FlutterEngineCache.getInstance().contains(FLUTTER_ENGINE_ID)) {
            FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, flutterEngine)
            Log.i(TAG, "=> FlutterEngine cached")
        }
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            CHANNEMEOMORY,
        ).setMethodCallHandler { call, result -> handleMemoryCall(call, result) }
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "=> activity onDestroy, engineCached=${FlutterEngineCache.getInstance().contains(FLUTTER_ENGINE_ID)}")
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "=> activity onStop")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.i(TAG, "=> activity onTrimMemory level=$level")
    }

    /**
     * 初始化zstd Channel插件
     */
    private fun initZstd() {
        val methodChannel = MethodChannel(
            flutterEngine!!.getDartExecutor().getBinaryMessenger(),
            CHANNELZSTD,
        )
        methodChannel.setMethodCallHandler(ZstdFlutterPlugin())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "=> activity onCreate: 开始, savedInstanceState=${savedInstanceState != null}")
        initZstd()
        initAndroidMethodChannel()
        Log.i(TAG, "=> activity onCreate: 结束....")
    }

    private fun initAndroidMethodChannel() {
        if (null == methodChannelV2) {
            methodChannelV2 = MethodChannel(
                flutterEngine!!.getDartExecutor().getBinaryMessenger(),
                METHOD_CHANNEL_NAME,
            )
        }
        if (null == thostChannel) {
            thostChannel = MethodChannel(
                flutterEngine!!.getDartExecutor().getBinaryMessenger(),
                METHOD_CHANNEL_HOST_NAME,
            )
        }

        Log.i(TAG, "t_host_params")
        thostChannel!!.setMethodCallHandler { call, result -> handleHostCall(call, result) }
        methodChannelV2!!.setMethodCallHandler { call, result -> handleAndroidMessageCall(call, result) }
    }

    fun handleMemoryCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getTotalRam") {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            val totalRamMb = memoryInfo.totalMem / (1024 * 1024)
            result.success(totalRamMb)
        } else {
            result.notImplemented()
        }
    }

    fun handleAndroidMessageCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getAndroidMessage") {
            val methodflag = call.argument<String?>("sCode")
            var success = ""
            val isTest = call.argument<String?>("isTest")
            if (isTest!!.equals("1", ignoreCase = true)) {
                success = getKiwiShieldDomainList(methodflag)
                result.success(success)
            } else {
                result.success("")
            }
            Log.i(TAG, "getMessageFromAndroid, success:$success")
        } else if (call.method == "getInstallerPackageName") {
            result.success(getInstallerPackageName())
        } else {
            result.notImplemented()
        }
    }

    fun handleHostCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "t_host_params") {
            val host = call.argument<String?>("host")
            val key = call.argument<String?>("key")
            Log.i(TAG, "t_host_params, host:$host; key:$key")
            startInstall(host, key, result)
        } else if (call.method == "danke_host_params") {
            val application = MainApplication.getApplication()
            val wm = application.getSystemService(WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.getDefaultDisplay().getMetrics(outMetrics)

            val width = outMetrics.widthPixels
            val height = outMetrics.heightPixels
            val density = outMetrics.scaledDensity

            val c = ResultSuccessCallback(result)
            val body = JSONObject()
            body.put("vh", height)
            body.put("vw", width)
            body.put("dp", density)
            body.put("pkg", application.getPackageName())
            body.put("model", Build.MODEL)
            body.put("brand", Build.BRAND)
            body.put("v_sdk", 1.2)

            // 获得剪贴板管理器
            val clipboardManager = application.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboardManager.primaryClip
            var dataStr: String?
            if (primaryClip != null && primaryClip.itemCount > 0) {
                dataStr = primaryClip.getItemAt(0).text?.toString()
                if (dataStr != null && dataStr.length > 1024) {
                    dataStr = ""
                }
            } else {
                dataStr = ""
            }

            body.put("query", dataStr)
            body.put("appkey", "YOUR_DANKE_APP_KEY")

            val jsonObject = Ref.ObjectRef<String?>()
            jsonObject.element = body.toString()

            val request = PostRequest(System.getProperty("danke.url", "https://api.dankex.cn/app.html?method=dankex.trace.hit&fromsdk=aar"), jsonObject.element!!) { c(it) }
            GlobalScope.launch(Dispatchers.IO) { request.send() }
        } else if (call.method == "sharetrace_host_params") {
            val sharetraceInstallTrackerCallback = ShareTraceInstallCallback(result)
            ShareTrace.getInstallTrace(sharetraceInstallTrackerCallback)
        } else if (call.method == "play_install_referrer") {
            val referrerClient = InstallReferrerClient.newBuilder(this).build()
            referrerClient.startConnection(InstallReferrerCallback(this, referrerClient, result))
        } else if (call.method == "memory_info") {
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val valueMap = HashMap<String?, Any?>()
            valueMap.put("availMem", memoryInfo.availMem)
            valueMap.put("totalMem", memoryInfo.totalMem)
            valueMap.put("lowMemory", memoryInfo.lowMemory)
            valueMap.put("threshold", memoryInfo.threshold)
            Log.d(
                "memory_info", "Total=" + (memoryInfo.totalMem / 1024 / 1024) + "MB "
                        + "Available=" + (memoryInfo.availMem / 1024 / 1024) + "MB "
                        + "Threshold=" + (memoryInfo.threshold / 1024 / 1024) + "MB "
                        + "LowMemory=" + memoryInfo.lowMemory
            )
            result.success(valueMap)
        } else if (call.method == "last_process_exit") {
            result.success(getLastProcessExitInfo())
        } else {
            result.notImplemented()
        }
    }

    private fun startInstall(host: String?, key: String?, result: MethodChannel.Result) {
        com.tinstall.tinstall.TInstall.setHost(host)
        com.tinstall.tinstall.TInstall.init(this.getApplication(), key)
        Log.i(TAG, "t_host_params, TInstall init ")

        com.tinstall.tinstall.TInstall.getInstall(this) { responseObject -> reportInstallResult(result, responseObject) }
    }

    companion object {
        private const val CHANNEL = "flutter_plugin_tiktok"
        private const val CHANNELZSTD = "zstd_flutter"
        private const val CHANNEMEOMORY = "com.zalrivik.fb4748/memory"
        private const val FLUTTER_ENGINE_ID = "stadiobet_flutter_engine"
        private const val TAG = "MainActivity"

        private const val REFERTAG = "InstallReferrer"

        private const val METHOD_CHANNEL_NAME = "get_android_message"
        private const val METHOD_CHANNEL_HOST_NAME = "t_host"

        private fun reportInstallResult(result: MethodChannel.Result, responseObject: JSONObject) {
            Log.i(TAG, "t_host_params, installBack, :" + responseObject.toString())
            result.success(responseObject.toString())
        }
    }
}
