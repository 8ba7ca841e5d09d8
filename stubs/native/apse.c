/* Stand-in for the security SDK's native library libAPSE_LEGACY_8.0.0 (not available): JNI forwarders of the native methods of ConfigManager, SignManager and DeviceColorManager into the Java stand-in ApseLibrary; getInstance makes each singleton. */
#include <jni.h>

#define LIB "com/alipay/alipaysecuritysdk/common/legacy/lib/ApseLibrary"
#define CM "com/alipay/alipaysecuritysdk/common/legacy/config/ConfigManager"
#define FN(cls, name) JNICALL Java_com_alipay_alipaysecuritysdk_##cls##_##name

static jmethodID lib_method(JNIEnv *env, jclass *lib, const char *name, const char *sig) {
    *lib = (*env)->FindClass(env, LIB);
    return *lib ? (*env)->GetStaticMethodID(env, *lib, name, sig) : NULL;
}

/* The instance in the class's static field, made with its no-argument constructor when null. */
static jobject singleton(JNIEnv *env, jclass cls, const char *field, const char *sig) {
    jfieldID f = (*env)->GetStaticFieldID(env, cls, field, sig);
    jobject obj = (*env)->GetStaticObjectField(env, cls, f);
    if (obj == NULL) {
        obj = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        (*env)->SetStaticObjectField(env, cls, f, obj);
    }
    return obj;
}

/* ConfigManager */
JNIEXPORT jobject FN(common_legacy_config_ConfigManager, getInstance)(JNIEnv *env, jclass cls) {
    return singleton(env, cls, "INSTANCE", "L" CM ";");
}

JNIEXPORT void FN(common_legacy_config_ConfigManager, addConfigUpdatedListener)(JNIEnv *env, jobject self, jobject listener) {
    jobject list = (*env)->GetObjectField(env, self,
            (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "listeners", "Ljava/util/List;"));
    jclass listCls = (*env)->FindClass(env, "java/util/List");
    (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z"), listener);
}

JNIEXPORT void FN(common_legacy_config_ConfigManager, notifyConfigUpdated)(JNIEnv *env, jclass cls) {
    jobject self = singleton(env, cls, "INSTANCE", "L" CM ";");
    jobject list = (*env)->GetObjectField(env, self, (*env)->GetFieldID(env, cls, "listeners", "Ljava/util/List;"));
    jclass lib;
    jmethodID m = lib_method(env, &lib, "notifyConfigUpdated", "(Ljava/util/List;)V");
    if (m) (*env)->CallStaticVoidMethod(env, lib, m, list);
}

JNIEXPORT void FN(common_legacy_config_ConfigManager, refreshConfigDataFromRpc)(JNIEnv *env, jclass cls, jobject context, jstring name, jboolean advanced) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "refreshConfigDataFromRpc", "(Landroid/content/Context;Ljava/lang/String;Z)V");
    if (m) (*env)->CallStaticVoidMethod(env, lib, m, context, name, advanced);
}

JNIEXPORT jobject FN(common_legacy_config_ConfigManager, requestConfigData)(JNIEnv *env, jclass cls, jobject context, jstring name, jobject request) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "requestConfigData",
            "(Landroid/content/Context;Ljava/lang/String;Lcom/alipay/alipaysecuritysdk/api/legacy/service/model/DeviceConfigRequest;)"
            "Lcom/alipay/alipaysecuritysdk/api/legacy/service/model/DeviceConfigResult;");
    return m ? (*env)->CallStaticObjectMethod(env, lib, m, context, name, request) : NULL;
}

JNIEXPORT void FN(common_legacy_config_ConfigManager, refreshConfigData)(JNIEnv *env, jclass cls, jstring data) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "refreshConfigData", "(Ljava/lang/String;)V");
    if (m) (*env)->CallStaticVoidMethod(env, lib, m, data);
}

/* The stored config is applied when it is fetched; nothing is kept to load here. */
JNIEXPORT void FN(common_legacy_config_ConfigManager, initConfigData)(JNIEnv *env, jclass cls, jobject context) {
}

/* SignManager */
JNIEXPORT jobject FN(sign_legacy_manager_SignManager, getInstance)(JNIEnv *env, jclass cls) {
    return singleton(env, cls, "mInstance", "Lcom/alipay/alipaysecuritysdk/sign/legacy/manager/SignManager;");
}

JNIEXPORT jint FN(sign_legacy_manager_SignManager, initColorInfo)(JNIEnv *env, jobject self, jint type) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "initColorInfo", "(I)I");
    return m ? (*env)->CallStaticIntMethod(env, lib, m, type) : -1;
}

JNIEXPORT jstring FN(sign_legacy_manager_SignManager, getColorInfo)(JNIEnv *env, jobject self, jint type, jstring scene, jstring traceId, jobject extra) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "getColorInfo", "(ILjava/lang/String;Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;");
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, lib, m, type, scene, traceId, extra) : NULL;
}

JNIEXPORT jstring FN(sign_legacy_manager_SignManager, preColorInfo)(JNIEnv *env, jobject self, jint type, jstring traceId) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "preColorInfo", "(ILjava/lang/String;)Ljava/lang/String;");
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, lib, m, type, traceId) : NULL;
}

/* DeviceColorManager */
JNIEXPORT jobject FN(devicecolor_legacy_manager_DeviceColorManager, getInstance)(JNIEnv *env, jclass cls) {
    return singleton(env, cls, "mInstance", "Lcom/alipay/alipaysecuritysdk/devicecolor/legacy/manager/DeviceColorManager;");
}

JNIEXPORT jstring FN(devicecolor_legacy_manager_DeviceColorManager, getColorLabel)(JNIEnv *env, jobject self, jint type, jstring bizType, jobject op) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "getColorLabel", "(ILjava/lang/String;Ljava/util/Map;)Ljava/lang/String;");
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, lib, m, type, bizType, op) : NULL;
}

JNIEXPORT void FN(devicecolor_legacy_manager_DeviceColorManager, updateColorLabel)(JNIEnv *env, jobject self, jstring apdid, jstring color) {
    jclass lib;
    jmethodID m = lib_method(env, &lib, "updateColorLabel", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (m) (*env)->CallStaticVoidMethod(env, lib, m, apdid, color);
}
