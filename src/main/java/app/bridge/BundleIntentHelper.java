/*
 * Static helpers that read typed values out of Bundles and Intents and build fixed PackageManager
 * flag objects. Each reader passes the expected class to the class-taking getParcelable,
 * getParcelableExtra, getSerializable or getSerializableExtra overload, so a missing key or a
 * value of another type gives null rather than a cast failure. The flag getters share no state and
 * can be called in any order.
 */
package app.bridge;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.ixrerex.core.models.AuthorizationModel;

import java.io.Serializable;

public abstract class BundleIntentHelper {
    /**
     * Reads the value as a Uri but returns it as Object, so callers must cast it back.
     */
    public static Object getProfilePictureUri(Bundle bundle) {
        var uri = bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
        return uri;
    }

    /**
     * Wraps a fixed mask so callers can use the flags-object overloads of PackageManager; each of
     * the four flag getters returns a new wrapper around its own constant.
     */
    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.ComponentInfoFlags getComponentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(640L);
    }

    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // Zero requests no extra resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static Serializable getForegroundServiceParameter(Intent intent) {
        // The serializable class is fixed here, so a value stored under this key as any other type
        // reads back as null.
        return intent.getSerializableExtra("com.dexterous.flutterlocalnotifications.ForegroundServiceStartParameter",
                com.dexterous.flutterlocalnotifications.i_2.class);
    }

    public static Serializable getAuthorizationModel(Bundle bundle) {
        // The key is a literal, so whatever stores the model must use the same string.
        return bundle.getSerializable("Ixrerex1", AuthorizationModel.class);
    }

    public static Object getNotificationExtra(Intent intent) {
        return intent.getParcelableExtra("notification", Notification.class);
    }

    public static Object getProviderData(Bundle bundle) {
        // The provider data under this key is expected to be an Intent, not a plain Parcelable.
        return bundle.getParcelable("androidx.identitycredentials.BUNDLE_KEY_PROVIDER_DATA", Intent.class);
    }
}
