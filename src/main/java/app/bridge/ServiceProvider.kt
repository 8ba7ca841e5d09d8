/*
 * Returns one value per kind on every invoke, keeping no state besides the kind, so kinds that
 * call a constructor hand back a new object each time. Some kinds only read a holder object and
 * return null, kinds 10 and 27 always throw IllegalStateException for a missing CompositionLocal,
 * and kinds 20 and 26 fall back to null or an empty controller when the window extension cannot be
 * loaded. The file-wide suppression lets the code reach members the compiler would otherwise
 * reject as invisible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.activity.w_2
import androidx.compose.runtime.o_2
import androidx.lifecycle.W_2
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.window.area.EmptyWindowAreaControllerImpl
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.area.WindowAreaCapability
import androidx.window.area.WindowAreaController
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.core.BuildConfig
import androidx.window.core.ConsumerAdapter
import androidx.window.core.ExtensionsUtil
import androidx.window.core.VerificationMode
import androidx.window.extensions.area.WindowAreaComponent
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.SafeWindowLayoutComponentProvider
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.adapter.extensions.ExtensionWindowBackend

import functions.ThrowingSupplier
import locals.LocalDeclarations
import locals.LocalDefault
import providers.OwnerLocals
import providers.ProviderLocals
import statemap.StateMapLocals
import suppliers.Suppliers
import unnamed.DefaultService
import viewmodels.StateViewModel

import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.sessions.SessionData
import com.ixrerex.commons.camera.renderer.utils.DefaultOpenGLInterface
import com.ixrerex.core.camera.DefaultCameraConnection
import com.ixrerex.core.network.DefaultTrustManager
import com.ixrerex.core.extraction.ExtractionUpdateInterface

import java.util.HashMap

import ixrerex.core.I_2
import ixrerex.core.R0_2
import ixrerex.core.S0_2

import kotlin.random.Random

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class ServiceProvider(val kind: Int) : ThrowingSupplier {
    override fun invoke() = when (kind) {
        0 -> I_2.a()
        1 -> R0_2.a()
        2 -> S0_2.a()
        3 -> S0_2.b()
        4 -> W_2()
        // The factory's only initializer is FunctionAdapter(14), which builds a StateViewModel
        // around the SavedStateHandle taken from the CreationExtras; the unchecked cast presents
        // that adapter as the initializer's function type.
        5 -> InitializerViewModelFactoryBuilder().apply {
            @Suppress("UNCHECKED_CAST")
            addInitializer(StateViewModel::class, FunctionAdapter(14) as (CreationExtras) -> StateViewModel)
        }.build()

        // Reading each local forces its holder class to initialize.
        6 -> {
            val local = LocalDeclarations.local
            // Kind 6 is the only one of these four that returns a value; kinds 7 to 9 return null
            // after the read.
            LocalDefault.instance
        }
        7 -> {
            val local = StateMapLocals.local
            null
        }
        8 -> {
            val local = ProviderLocals.local
            null
        }
        9 -> {
            val local = OwnerLocals.local
            null
        }
        // error throws IllegalStateException with this message, so this kind never yields a value;
        // kind 27 does the same for LocalLifecycleOwner.
        10 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        // SparseArraySurrogate's keys serializer.
        11 -> ListSerializer(Int.serializer())
        // ServiceLocator defaults: CameraRenderer's OpenGL interface, CameraConnectionData's connection.
        12 -> DefaultOpenGLInterface()
        13 -> DefaultService()
        // The trust-manager default of BackendManager's key-pinning lookup.
        14 -> DefaultTrustManager()
        // Kinds 14 and 16 each construct their own DefaultTrustManager on every call, so the two
        // lookups never share an instance.
        15 -> DefaultCameraConnection()
        // The trust-manager default of a CDN download's connection (downloadTask2's lookup).
        16 -> DefaultTrustManager()
        17 -> try {
            // The three lookups run in order, and the first missing field jumps to the catch,
            // which returns w_2.a instead of a new w_2.
            InputMethodManager::class.java.getDeclaredField("mServedView").isAccessible = true
            InputMethodManager::class.java.getDeclaredField("mNextServedView").isAccessible = true
            InputMethodManager::class.java.getDeclaredField("mH").isAccessible = true
            w_2()
        } catch (ignored: NoSuchFieldException) {
            w_2.a
        }
        // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to 2147483647,
        // the top of the Int range, without overflow.
        18 -> Random.Default.nextInt(2147418112) + 65536
        19 -> {
            // Should o_2.b return normally, the explicit throw still ends the call, so callers
            // never receive a value.
            o_2.b("Unexpected call to default provider")
            throw KotlinNothingValueException()
        }
        20 -> {
            val trackerCompanion = WindowInfoTracker.Companion
            // Null results when the class loader is null, when no WindowLayoutComponent is
            // available, or when any Throwable is caught; otherwise the backend is built with its
            // own ConsumerAdapter.
            try {
                WindowInfoTracker::class.java.classLoader?.let { classLoader ->
                    SafeWindowLayoutComponentProvider(classLoader, ConsumerAdapter(classLoader)).windowLayoutComponent?.let { extensionComponent: WindowLayoutComponent ->
                        ExtensionWindowBackend.newInstance(extensionComponent, ConsumerAdapter(classLoader))
                    }
                }
            } catch (ignored: Throwable) {
                null
            }
        }
        21 -> CrashlyticsWorkers.Companion.c()
        22 -> CrashlyticsWorkers.Companion.a()
        23 -> CrashlyticsWorkers.Companion.b()
        24 -> SessionData.a()
        25 -> ExtractionUpdateInterface.createDefault()
        26 -> {
            // Stays null when the loader or component is null or loading throws, which sends the
            // check below to EmptyWindowAreaControllerImpl.
            val extensionComponent: Any? = try {
                WindowAreaController::class.java.classLoader?.let { loader ->
                    SafeWindowAreaComponentProvider(loader).windowAreaComponent
                }
            } catch (e: Throwable) {
                // The failure is logged only when BuildConfig.verificationMode is LOG.
                if (BuildConfig.verificationMode == VerificationMode.LOG) {
                    Log.d(WindowAreaController::class.simpleName, "Failed to load SelriZo")
                }
                null
            }

            // The extension controller requires an API level above 29, a loaded component and
            // ExtensionsUtil.safeVendorApiLevel of at least 3; otherwise the empty controller is used.
            if (Build.VERSION.SDK_INT > 29 && extensionComponent != null && ExtensionsUtil.safeVendorApiLevel >= 3) {
                // The controller receives the same vendor API level the check just accepted, so it
                // is at least 3 here.
                val controller: WindowAreaController = WindowAreaControllerImpl(extensionComponent as WindowAreaComponent, ExtensionsUtil.safeVendorApiLevel)
                val statusCompanion: WindowAreaCapability.Status.Companion = WindowAreaCapability.Status.Companion
                statusCompanion.WINDOW_AREA_STATUS_UNKNOWN
                statusCompanion.WINDOW_AREA_STATUS_UNKNOWN
                HashMap<Any, Any>()
                controller
            } else {
                EmptyWindowAreaControllerImpl()
            }
        }

        27 -> error("CompositionLocal LocalLifecycleOwner not present")
        // Kind 28 and every other value, including negatives, go to one of the two Suppliers
        // methods.
        28 -> Suppliers.provide()
        else -> Suppliers.provideAlternate()
    }
}
