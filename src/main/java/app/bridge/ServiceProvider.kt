@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import android.os.Build
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.activity.w_2
import androidx.compose.runtime.o_2
import androidx.lifecycle.W_2
import androidx.window.area.WindowAreaCapability
import androidx.window.core.d_2
import androidx.window.core.f_2
import androidx.window.core.g_2
import androidx.window.core.m_2
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.i_2
import androidx.window.layout.j_2

import area.AreaController
import area.AreaStatus
import area.EmptyAreaController
import area.ExtensionAreaController
import area.ExtensionsLoader
import backends.ExtensionBackend
import errors.UnreachableError
import factories.InitializerFactoryBuilder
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
import com.ixrerex.commons.camera.renderer.CameraRenderer
import com.ixrerex.core.api.BackendManager
import com.ixrerex.core.camera.CameraConnectionData
import com.ixrerex.core.cdn.CDNDownload
import com.ixrerex.core.extraction.ExtractionUpdateInterface

import java.util.HashMap

import ixrerex.core.I_2
import ixrerex.core.R0_2
import ixrerex.core.S0_2

import kotlin.random.Random

import kotlinx.serialization.internal.E_2

/**
 * Supplies the value selected by kind; several kinds throw instead of returning.
 */
class ServiceProvider(val kind: Int) : ThrowingSupplier {
    override fun invoke() = when (kind) {
        0 -> I_2.a()
        1 -> R0_2.a()
        2 -> S0_2.a()
        3 -> S0_2.b()
        4 -> W_2()
        5 -> InitializerFactoryBuilder(1).apply {
            addInitializer(StateViewModel::class, FunctionAdapter(14))
        }.build()

        // Reading each local forces its holder class to initialize.
        6 -> {
            val local = LocalDeclarations.local
            LocalDefault.instance
        }
        7 -> {
            // The value is read only for its side effect, and the result is null.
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
        // error throws IllegalStateException with this message.
        10 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        11 -> kotlinx.serialization.internal.d_2(E_2.a)
        12 -> CameraRenderer.a()
        13 -> DefaultService()
        14 -> BackendManager.a()
        15 -> CameraConnectionData.Companion.a()
        16 -> CDNDownload.a()
        17 -> try {
            // If any of the three fields is missing, the fallback instance w_2.a is returned
            // instead.
            InputMethodManager::class.java.getDeclaredField("mServedView").isAccessible = true
            InputMethodManager::class.java.getDeclaredField("mNextServedView").isAccessible = true
            InputMethodManager::class.java.getDeclaredField("mH").isAccessible = true
            w_2()
        } catch (ignored: NoSuchFieldException) {
            w_2.a
        }
        // nextInt yields 0 to 2147418111, so the result ranges from 65536 to 2147483647
        // (Int.MAX_VALUE).
        18 -> Random.Default.nextInt(2147418112) + 65536
        19 -> {
            o_2.b("Unexpected call to default provider")
            // Always throws; reaching this provider is treated as an error.
            throw UnreachableError()
        }
        20 -> {
            val trackerCompanion = WindowInfoTracker.Companion
            // Any failure while loading the extension yields null rather than propagating.
            try {
                j_2::class.java.classLoader?.let { classLoader ->
                    i_2(classLoader, f_2(classLoader)).a()?.let { extensionComponent: WindowLayoutComponent ->
                        ExtensionBackend.factory.newInstance(extensionComponent, f_2(classLoader))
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
        25 -> ExtractionUpdateInterface.Companion.a()
        26 -> {
            val extensionComponent: Any? = try {
                AreaController.companion.javaClass.classLoader?.let { loader ->
                    ExtensionsLoader(loader).load()
                }
            } catch (e: Throwable) {
                // The failure is logged only when d_2.a is LOG.
                if (d_2.a == m_2.LOG) {
                    Log.d(AreaController.logTag, "Failed to load SelriZo")
                }
                null
            }

            // The extension controller requires an API level above 29, a loaded component and
            // g_2.a() of at least 3; otherwise the empty controller is used.
            if (Build.VERSION.SDK_INT > 29 && extensionComponent != null && g_2.a() >= 3) {
                val controller: AreaController = ExtensionAreaController()
                val statusCompanion: WindowAreaCapability.Status.Companion = AreaStatus.statusCompanion
                statusCompanion.WINDOW_AREA_STATUS_UNKNOWN
                statusCompanion.WINDOW_AREA_STATUS_UNKNOWN
                HashMap<Any, Any>()
                controller
            } else {
                EmptyAreaController()
            }
        }

        27 -> error("CompositionLocal LocalLifecycleOwner not present")
        28 -> Suppliers.provide()
        else -> Suppliers.provideAlternate()
    }
}
