/*
 * Resolves service implementations by app name and service type. Each pair is joined into one key,
 * and the key maps to a class name in serviceClassMap. getService builds that class by reflection
 * on first use and caches the instance in serviceMap. A class name missing for an app falls back
 * to the "public" app's entry. setServiceClass replaces a name and evicts its cached instance.
 */
package com.alipay.alipaysecuritysdk.api.legacy.service;

import app.facecapture.BoundsFormatter;

import com.alipay.alipaysecuritysdk.api.legacy.service.impl.BaseLogServiceImpl;
import com.alipay.alipaysecuritysdk.api.legacy.tool.StringTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

    public static final String DEFAULT_APP_NAME = "public";
    private static String TAG = ServiceManager.class.getSimpleName();
    /**
     * Fixed fallback logger, kept apart from the looked-up log service, so a failure to load that
     * service can still be reported.
     */
    private static LogService LOGGER = new BaseLogServiceImpl();

    public static String TYPE_SERVICE_LOG = "KEY_TYPE_SERVICE_LOG";
    public static String TYPE_SERVICE_MDAP = "KEY_TYPE_SERVICE_MDAP";
    public static String TYPE_SERVICE_CONFIG = "KEY_TYPE_SERVICE_CONFIG";
    public static String TYPE_SERVICE_FILE_UPLOAD = "KEY_TYPE_SERVICE_FILE_UPLOAD";
    public static String TYPE_SERVICE_RPC = "KEY_TYPE_SERVICE_RPC";//Rpc服务
    public static String TYPE_SERVICE_SYNC = "KEY_TYPE_SERVICE_SYNC";
    public static String TYPE_SERVICE_FGBG = "KEY_TYPE_SERVICE_FGBG";
    public static String TYPE_SERVICE_EXTERNAL_NET = "KEY_SERVICE_EXTERNAL_NET";

    /**
     * Built during static initialization, which runs in textual order, so it relies on the TYPE_
     * fields declared above already being set; placed before them, its keys would be built from
     * null types.
     */
    private static Map<String, String> serviceClassMap = new HashMap<String, String>() {{
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_LOG), "com.alipay.alipaysecuritysdk.mpaas.legacy.log.LogServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_MDAP), "com.alipay.alipaysecuritysdk.mpaas.legacy.mdap.MdapServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_CONFIG), "com.alipay.alipaysecuritysdk.mpaas.legacy.config.ConfigServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_FILE_UPLOAD), "com.alipay.alipaysecuritysdk.mpaas.legacy.uploader.FileUploadServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC), "com.alipay.alipaysecuritysdk.mpaas.legacy.rpc.RPCServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_SYNC), "com.alipay.alipaysecuritysdk.mpaas.sync.SyncServiceImpl");
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_FGBG), "com.alipay.alipaysecuritysdk.mpaas.fgbf.FgBgServiceImpl");
        // No default class here: getService for this type passes null to Class.forName, which
        // throws, so it logs a failure and returns null until setServiceClass supplies a name.
        put(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_EXTERNAL_NET), null);
    }};

    private static Map<String, ThirdPartyService> serviceMap = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static void checkService(String appName) {
        if (StringTool.isBlank(appName)) {
            appName = ServiceManager.DEFAULT_APP_NAME;
        }
        // The app-specific key is checked first, then the default app's key; an empty string
        // counts as missing.
        String serviceName = serviceClassMap.get(getTypeName(appName, TYPE_SERVICE_RPC));
        if ((serviceName == null || serviceName.isEmpty()) &&
                (serviceClassMap.get(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC)) == null ||
                        serviceClassMap.get(getTypeName(DEFAULT_APP_NAME, TYPE_SERVICE_RPC)).isEmpty())) {
            throw new IllegalArgumentException("RPC Service is not provided, call APSecuritySdk.getInstance()\n" +
                    "                .rpcServiceClassName(RPCServiceImpl.class.getName()) please.");
        }
    }

    public static <T extends ThirdPartyService> T getService(String appName, String type) {
        if (StringTool.isBlank(appName)) {
            appName = ServiceManager.DEFAULT_APP_NAME;
        }

        String serviceName = getTypeName(appName, type);

        // Double-checked creation: once an instance is cached, the unlocked read on the
        // ConcurrentHashMap skips the lock, and the second read under the class lock keeps two
        // threads from each building an instance for the same key.
        if (serviceMap.get(serviceName) == null) {
            synchronized (ServiceManager.class) {
                if (serviceMap.get(serviceName) == null) {
                    try {
                        String clsName = serviceClassMap.get(serviceName);
                        // A blank per-app name falls back to the default app's name for the same
                        // type, so app "x" asking for the RPC type gets the RPCServiceImpl entry
                        // of "public".
                        if (StringTool.isBlank(clsName)) {
                            clsName = serviceClassMap.get(getTypeName(ServiceManager.DEFAULT_APP_NAME, type));
                        }
                        T service = (T) Class.forName(clsName).newInstance();
                        serviceMap.put(serviceName, service);
                    } catch (Throwable e) {
                        LOGGER.i(TAG, serviceName + " Service Load Failed");
                        // Only when the caller passes the TYPE_SERVICE_LOG field itself is a
                        // BaseLogServiceImpl cached, so log users still get a logger; for other
                        // types nothing is cached and null is returned.
                        if (type == TYPE_SERVICE_LOG && serviceMap.get(serviceName) == null) {//日志服务取不到时保护性防护
                            BaseLogServiceImpl logService = new BaseLogServiceImpl();
                            serviceMap.put(serviceName, (T) logService);
                        } else {
                            LOGGER.w(TAG, serviceName + " Service Load Failed");
                        }
                    }
                }
            }
        }
        return (T) serviceMap.get(serviceName);
    }

    private static String getTypeName(String appName, String type) {
        return BoundsFormatter.join(appName, "_", type);
    }

    public static void setServiceClass(String appName, String type, String cls) {
        if (StringTool.isBlank(cls)) {
            return;
        }
        if (StringTool.isBlank(appName)) {
            appName = ServiceManager.DEFAULT_APP_NAME;
        }

        String serviceName = getTypeName(appName, type);
        // Blank class names are ignored above, so an entry can be replaced but not cleared;
        // removing the cached instance makes the next getService load the new class.
        serviceClassMap.put(serviceName, cls);
        serviceMap.remove(serviceName);
    }
}
