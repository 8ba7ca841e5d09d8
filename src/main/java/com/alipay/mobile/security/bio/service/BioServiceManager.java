package com.alipay.mobile.security.bio.service;

import android.content.Context;
import android.content.Intent;

import com.alipay.drabelio.videoverify.bean.WillingVerificationMetaInfo;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.zface.group.ZFaceGroupMetaInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the bio services by class name. A slot holds an instance, or a class that is made on
 * first use (an interface slot stays empty until an instance is put); a service never registered
 * is not there. The SDK's own app manager and upload service are registered when it is created,
 * and so are the apps its meta infos register, which a caller's request opens.
 */
public class BioServiceManager {
    private static volatile BioServiceManager currentInstance;
    private final Context context;
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final List<BioAppDescription> applications = new ArrayList<>();

    private BioServiceManager(Context context) {
        this.context = context.getApplicationContext();
        putBioService(BioAppManager.class.getName(), BioAppManager.class);
        putBioService(BioUploadService.class.getName(), BioUploadService.class);
        for (BioMetaInfo metaInfo : new BioMetaInfo[] {new ZFaceGroupMetaInfo(), new WillingVerificationMetaInfo()}) {
            applications.addAll(metaInfo.getApplications());
        }
    }

    /**
     * A caller's request (bio type, action, tag and config) opens the app registered for its type
     * and action: the app manager keeps the request under its tag, which the app's screen gets as
     * the intent's app extra. False when no app is registered for them.
     */
    public boolean startBioActivity(BioAppDescription request) {
        for (BioAppDescription app : applications) {
            if (app.getBioType() == request.getBioType() && app.getBioAction() == request.getBioAction()) {
                getBioService(BioAppManager.class).addBioAppDescription(request);
                context.startActivity(new Intent().setClassName(context, app.getAppName())
                        .putExtra("com.drabelio.mobile.security.bio.action.intent.app", request.getTag())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
        }
        return false;
    }

    public static synchronized BioServiceManager createInstance(Context context) {
        currentInstance = new BioServiceManager(context);
        return currentInstance;
    }

    public static BioServiceManager getCurrentInstance() {
        return currentInstance;
    }

    /** An instance replaces the slot; a class only fills an empty slot. */
    public void putBioService(String name, Object service) {
        if (service instanceof Class) {
            services.putIfAbsent(name, service);
        } else {
            services.put(name, service);
        }
    }

    public <T> T getBioService(Class<T> type) {
        Object service = services.get(type.getName());
        if (type.isInstance(service)) {
            return type.cast(service);
        }
        if (!(service instanceof Class)) {
            return null;
        }
        Class<?> impl = (Class<?>) service;
        if (impl.isInterface() || java.lang.reflect.Modifier.isAbstract(impl.getModifiers())) {
            return null;
        }
        synchronized (services) {
            service = services.get(type.getName());
            if (type.isInstance(service)) {
                return type.cast(service);
            }
            try {
                T made = type.cast(impl.getDeclaredConstructor().newInstance());
                services.put(type.getName(), made);
                return made;
            } catch (ReflectiveOperationException e) {
                BioLog.e(e);
                return null;
            }
        }
    }
}
