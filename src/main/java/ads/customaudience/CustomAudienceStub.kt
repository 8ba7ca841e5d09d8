/*
 * Declares the three custom-audience calls (join, fetch-and-join and leave), each guarded by the
 * custom audience permission and typed to return a ListenableFuture<Unit>, but every body throws
 * NullPointerException before any future is created.
 */
package ads.customaudience

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresPermission
import androidx.privacysandbox.ads.adservices.customaudience.f_2
import androidx.privacysandbox.ads.adservices.customaudience.g_2
import androidx.privacysandbox.ads.adservices.customaudience.h_2
import com.google.common.util.concurrent.ListenableFuture

/**
 * Callers get the NullPointerException directly from the call itself, never through a failed
 * future, and no request is made.
 */
public class CustomAudienceStub : CustomAudienceClient() {

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    fun joinCustomAudience(
        request: f_2
    ): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    fun fetchAndJoinCustomAudience(
        request: g_2
    ): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    @DoNotInline
    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    fun leaveCustomAudience(
        request: h_2
    ): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
