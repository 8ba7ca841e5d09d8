/*
 * Sets up the legacy security SDK for each app name at most once. The fluent setters stage service
 * class names, a tenant id and a pending configuration on the singleton, and init consumes them.
 * init registers the staged services with ServiceManager, stores the context and biz token in
 * SdkContext, loads the native library once, runs its startup steps between crash-guard start and
 * release calls, and finally records the app name in hasInitedList. onResume and onStop walk that
 * list to forward lifecycle events to each distinct sync service, so setters must be called before
 * the init they are meant to affect.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.ConfigService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncService;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.Configuration;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.config.Locale;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;
import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;
import com.alipay.alipaysecuritysdk.modules.scp.DynamicConfigSyncListener;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.DynamicConfigStore;
import com.alipay.alipaysecuritysdk.modules.scp.SecurityComponent;
import com.alipay.alipaysecuritysdk.modules.scp.RepackCheckTask;
import com.alipay.alipaysecuritysdk.modules.scp.RepackCheckState;
import com.alipay.alipaysecuritysdk.modules.scp.FrameworkInitializer;
import com.alipay.alipaysecuritysdk.modules.scp.CrashInfoProvider;
import com.alipay.alipaysecuritysdk.modules.scp.MonitorTopic;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.sign.legacy.manager.SignManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton; the staged fields below belong to the one instance and are shared by
 * every app name initialized through it.
 */
public class APSecuritySdk {
    private static final int SLEEP_SECTION = 50;
    @SuppressLint("StaticFieldLeak")
    private static volatile APSecuritySdk mInstance;
    /**
     * Staged service class names; null means not set. initServiveManager hands each one to
     * ServiceManager for the app being initialized and then resets it to null.
     */
    private String rpcServiceClassName = null;
    private String logServiceClassName = null;
    private String configServiceClassName = null;
    private String fileUploadServiceClassName = null;
    private String fgBgServiceClassName = null;
    private String mdapServiceClassName = null;
    private String exNetServiceClassName = null;
    /**
     * Pending configuration; the next init applies it to that call's app name and clears it, and
     * the two-argument init fills it with createDefaultConfig when it is null.
     */
    private Configuration configuration = null;
    private String tenantId = null;
    /**
     * Copy-on-write so onResume and onStop can iterate without taking the lock that the
     * synchronized init holds while adding names.
     */
    private List<String> hasInitedList = new CopyOnWriteArrayList();

    private APSecuritySdk() {
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static APSecuritySdk getInstance() {
        if (mInstance == null) {
            synchronized (APSecuritySdk.class) {
                if (mInstance == null) {
                    mInstance = new APSecuritySdk();
                }
            }
        }

        return mInstance;
    }

    /**
     * Queues one background request for the color label on the shared executor; each successful
     * init calls this once.
     */
    private void initOtherTasks() {
        ExecutorHolder instance = ExecutorHolder.getInstance();

        Runnable _task = new Runnable() {
            public void run() {
                try {
                    // 休眠10秒
                    int sleep = 10 * 1000;
                    // Waits 10,000 ms in 50 ms slices, i.e. 200 sleeps; an interrupt throws out of
                    // the loop, so the request below is skipped.
                    while (sleep > 0) {
                        Thread.sleep(SLEEP_SECTION);
                        sleep -= SLEEP_SECTION;
                    }
                    // appId is read when the task runs, so it sees the biz token that init stored
                    // before scheduling this task.
                    SdkContext.getInstance().networkHandler.getColorLabel(0,
                            SdkContext.getInstance().appId, null);
                } catch (Exception e) {
                    // Any failure, interruption included, is only logged; nothing reaches the
                    // caller of init.
                    SdkLogger.logger.e("SEC_SDK-apdid", e);
                }
            }
        };

        instance.executor.execute(_task);
    }

    /**
     * Copies the staged service class names into ServiceManager for appName. init calls it after
     * applying the staged configuration, so the ex-net branch can overwrite that configuration.
     */
    private void initServiveManager(String appName) {
        // An ex-net service forces the RPC class to the ex-net implementation, replacing any
        // staged rpcServiceClassName, and resets appName's configuration to
        // createConfiguration(appName, 0).
        if (exNetServiceClassName != null) {
            rpcServiceClassName = "com.alipay.alipaysecuritysdk.api.legacy.service.impl.ExNetRPCServiceImpl";
            GlobalConfig.setConfiguration(appName, Configuration.createConfiguration(appName, 0));
        }
        // Each type is registered even when its staged name is null, and each field is cleared
        // right after, so a later init for another app name reuses none of these values.
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_EXTERNAL_NET, this.exNetServiceClassName);
        this.exNetServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_RPC, this.rpcServiceClassName);
        this.rpcServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_LOG, this.logServiceClassName);
        this.logServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_MDAP, this.mdapServiceClassName);
        this.mdapServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_CONFIG, this.configServiceClassName);
        this.configServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_FILE_UPLOAD, this.fileUploadServiceClassName);
        this.fileUploadServiceClassName = null;
        ServiceManager.setServiceClass(appName, ServiceManager.TYPE_SERVICE_FGBG, this.fgBgServiceClassName);
        this.fgBgServiceClassName = null;
    }

    /**
     * Requests a token only when the global switch "apdid_do_first_swich" is exactly "1"; any
     * exception is printed and swallowed.
     */
    private void initToken(String appName) {
        try {
            String first_switch = GlobalConfig.getGlobalSwitch("apdid_do_first_swich");
            if ("1".equals(first_switch)) {
                APDID.initToken(appName, null,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public APSecuritySdk configServiceClassName(String configServiceClassName) {
        this.configServiceClassName = configServiceClassName;
        return this;
    }

    public APSecuritySdk configuration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Builds the fallback configuration used by the two-argument init. tenantId goes into the
     * extras only when it is non-empty, and the app key comes from TextUtils2.decode applied to a
     * fixed string with the default key.
     */
    public Configuration createDefaultConfig() {
        HashMap extras = new HashMap();
        if (!TextUtils.isEmpty(this.tenantId)) {
            extras.put("tenantId", new String(this.tenantId));
        }
        String appKey = TextUtils2.decode(TextUtils2.getDefaultKey(), "9266191B7412DB174A45497B6E760D05BBAC493694863A0A85631CBB7043CC97CC1DF53E797C8626293EC42A4E972E19F17BD793FCAFD216389C24043B35E8DF");
        Configuration configuration = Configuration.createConfiguration(appKey, 0, extras, false, "1");
        return configuration;
    }

    public APSecuritySdk exNetServiceClassName(String exNetServiceClassName) {
        this.exNetServiceClassName = exNetServiceClassName;
        return this;
    }

    public APSecuritySdk fgBgServiceClassName(String fgBgServiceClassName) {
        this.fgBgServiceClassName = fgBgServiceClassName;
        return this;
    }

    public APSecuritySdk fileUploadServiceClassName(String fileUploadServiceClassName) {
        this.fileUploadServiceClassName = fileUploadServiceClassName;
        return this;
    }

    /**
     * Empty names are normalized to "public" the same way init does it, so hasInited(null) and
     * init(ctx, null) refer to the same entry.
     */
    public boolean hasInited(String appName) {
        if (TextUtils2.isEmpty(appName)) {
            appName = "public";
        }

        return hasInitedList.contains(appName);
    }

    /**
     * Uses the staged configuration if there is one, otherwise the default, then delegates with a
     * built-in biz token. Calling the synchronized overload while holding the same monitor is
     * allowed because Java locks are reentrant.
     */
    public synchronized void init(Context context, String appName) {
        if (this.configuration == null) {
            this.configuration(this.createDefaultConfig());
        }

        this.init(context, appName, "tQmCMK0PIgds+7Cr0OFJdWhG");
    }

    /**
     * The sync service is looked up for appName, but the config-change listener is always
     * registered on the "public" config service; each found service gets the shared
     * DynamicConfigSyncListener.
     */
    public void initSyncService(Context context, String appName) {
        SyncService syncService = (SyncService) ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_SYNC);
        if (syncService != null) {
            syncService.addListener(DynamicConfigSyncListener.getInstance());
            syncService.registerBiz();
        }

        ConfigService configService = (ConfigService) ServiceManager.getService("public", ServiceManager.TYPE_SERVICE_CONFIG);
        if (configService != null) {
            configService.addConfigChangeListener("terminal_dynamic_config", DynamicConfigSyncListener.getInstance());
        }
    }

    public APSecuritySdk logServiceClassName(String logServiceClassName) {
        this.logServiceClassName = logServiceClassName;
        return this;
    }

    public APSecuritySdk mdapServiceClassName(String mdapServiceClassName) {
        this.mdapServiceClassName = mdapServiceClassName;
        return this;
    }

    /**
     * Several app names may resolve to the same SyncService, so the local list makes sure each
     * distinct instance gets onResume only once.
     */
    public void onResume() {
        ArrayList syncServiceList = new ArrayList();
        Iterator iterator = this.hasInitedList.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            SyncService syncService = (SyncService) ServiceManager.getService(key, ServiceManager.TYPE_SERVICE_SYNC);
            if (syncService != null && !syncServiceList.contains(syncService)) {
                syncServiceList.add(syncService);
                syncService.onResume();
            }
        }

    }

    /**
     * Same de-duplication as onResume, so each distinct sync service is stopped once.
     */
    public void onStop() {
        ArrayList syncServiceList = new ArrayList();
        Iterator iterator = this.hasInitedList.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            SyncService syncService = (SyncService) ServiceManager.getService(key, ServiceManager.TYPE_SERVICE_SYNC);
            if (syncService != null && !syncServiceList.contains(syncService)) {
                syncServiceList.add(syncService);
                syncService.onStop();
            }
        }


    }

    public APSecuritySdk rpcServiceClassName(String rpcServiceClassName) {
        this.rpcServiceClassName = rpcServiceClassName;
        return this;
    }

    /**
     * Applies the configuration to "public" immediately, unlike configuration(Configuration),
     * which only stages it for the next init.
     */
    public void setConfiguration(Configuration configuration) {
        this.setConfiguration("public", configuration);
    }

    public APSecuritySdk setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public void setUserId(String userId) {
        SdkContext.getInstance().userId = userId;
    }

    /**
     * Despite the fluent name, writes straight to GlobalConfig for appName instead of staging for
     * init.
     */
    public APSecuritySdk configuration(String appName, Configuration configuration) {
        SdkLogger.logger.i("SEC_SDK-sdk", "appName: " + appName + ",set local: " + configuration.locale + ", gateway:" + configuration.gateway + ", env:" + configuration.envMode);
        GlobalConfig.setConfiguration(appName, configuration);
        return this;
    }

    public void setConfiguration(String appName, Configuration configuration) {
        SdkLogger.logger.i("SEC_SDK-sdk", "appName: " + appName + ", set local: " + configuration.locale + ", gateway:" + configuration.gateway + ", env:" + configuration.envMode);
        GlobalConfig.setConfiguration(appName, configuration);
    }

    /**
     * Full initialization for one app name. It must run before the APSign calls, which require the
     * context stored here, and only the first call per name does any work.
     */
    public synchronized void init(Context context, String appName, String bizToken) {
        if (TextUtils2.isEmpty(appName)) {
            appName = "public";
        }
        // Set before the duplicate check, so even a repeated call updates the cached app name.
        ApdidManager.cacheAppName = appName;
        // The early return comes before the argument checks, so a repeated call for an initialized
        // name succeeds even with a null context or token.
        if (this.hasInitedList.contains(appName)) {
            SdkLogger.logger.i("SEC_SDK-apdid", "has inited : " + appName);
            return;
        }
        if (context == null) {
            throw new IllegalArgumentException("APSecuritySdk initialization error: mContext is null.");
        }
        if (TextUtils2.isEmpty(bizToken)) {
            throw new IllegalArgumentException("APSecuritySdk initialization error: bizToken is null.");
        }
        // The staged configuration applies only to this app name and is cleared, so a second init
        // for another name falls back to whatever GlobalConfig already holds.
        if (this.configuration != null) {
            GlobalConfig.setConfiguration(appName, this.configuration);
            this.configuration = null;
        }

        // Services must be registered before checkService validates them for this app name.
        initServiveManager(appName);

        ServiceManager.checkService(appName);

        SdkContext.getInstance().context = context;
        SdkContext.getInstance().appId = bizToken;

        // Double-checked creation of APSE. The native library is loaded only while creating the
        // first instance; a load failure is printed, libraryLoaded stays false and init carries
        // on.
        if (APSE.instance == null) {
            synchronized (APSE.class) {
                if (APSE.instance == null) {
                    APSE.instance = new APSE();
                    if (!APSE.libraryLoaded.get()) {
                        try {
                            System.loadLibrary("APSE_LEGACY_8.0.0");
                            APSE.libraryLoaded.set(true);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        AtomicBoolean libraryLoaded = APSE.libraryLoaded;

        CrashInfoProvider.getInstance().getClass();
        // The crash guard is started here with the tag "e37f013", and the same tag is released at
        // the end of init, so the steps in between run under the guard.
        CrashGuardJNIBridge.initCrashGuard(context, TextUtils2.getCrashGuardParam());

        CrashInfoProvider.getInstance().getClass();
        CrashGuardJNIBridge.startCrashGuard("e37f013");

        FrameworkInitializer.getInstance().init();

        ApdidManager apdidManager = ApdidManager.getInstance();

        try {
            // When "repack_switch" is "0", only a use-case report is sent; otherwise a repack
            // check runs on the executor unless RepackCheckState says it was already done.
            // Failures are logged without stopping init.
            if ("0".equals(GlobalConfig.getGlobalSwitch("repack_switch"))) {
                ReportSender.uploadUseCase(MonitorTopic.UC_RDS_APK_VERIFY, "-10001", "1", "1-1");
            } else {
                if (!RepackCheckState.checked) {
                    ExecutorHolder runnables = ExecutorHolder.getInstance();
                    RepackCheckTask repackCheckRunnable = new RepackCheckTask();
                    runnables.executor.execute(repackCheckRunnable);
                }
            }
        } catch (Exception e) {
            SdkLogger.logger.e("SEC_SDK-apdid", e);
        }

        // The third argument is always true here, because the early return above already excluded
        // names in hasInitedList.
        ConfigManager.refreshConfigDataFromRpc(context, appName, !this.hasInitedList.contains(appName));
        this.initSyncService(context, appName);

        DynamicConfigStore.init();

        // Created only once across all app names, using the same double-checked pattern as APSE.
        if (SecurityComponent.instance == null) {
            synchronized (SecurityComponent.class) {
                if (SecurityComponent.instance == null) {
                    SecurityComponent.instance = new SecurityComponent();
                    SdkContext.getInstance().getClass();
                }
            }
        }

        // The status from preparing type-0 color info is ignored here; APSign checks it again on
        // each call.
        SignManager.getInstance().initColorInfo(0);

        DeviceColorManager.getInstance();

        this.initOtherTasks();
        // The name is recorded only after every step has finished, so if an exception escapes
        // earlier the name stays absent and init can be retried.
        this.hasInitedList.add(appName);

        CrashInfoProvider.getInstance().getClass();
        CrashGuardJNIBridge.releaseCrashGuard("e37f013");
    }

    /**
     * Stages a configuration looked up by locale and environment for the next init, replacing any
     * one staged before.
     */
    public APSecuritySdk configuration(Locale local, int environment) {
        this.configuration = Configuration.getConfiguration(local, environment);
        return this;
    }

    public void setConfiguration(Locale local, int environment) {
        this.setConfiguration("public", local, environment);
    }

    /**
     * Writes the looked-up configuration to GlobalConfig for appName immediately, without staging.
     */
    public void setConfiguration(String appName, Locale local, int environment) {
        SdkLogger.logger.i("SEC_SDK-apdid", "appName: " + appName + ", set local: " + local + ", env:" + environment);
        GlobalConfig.setConfiguration(appName, Configuration.getConfiguration(local, environment));
    }

    public APSecuritySdk configuration(String appName, Locale local, int environment) {
        SdkLogger.logger.i("SEC_SDK-apdid", "appName: " + appName + ", set local: " + local + ", env:" + environment);
        GlobalConfig.setConfiguration(appName, Configuration.getConfiguration(local, environment));
        return this;
    }

}
