/*
 * Packs many unrelated deferred actions into one ThrowingSupplier. The integer kind fixed at
 * construction selects a branch of invoke, which casts target to the type that branch expects and
 * then acts on it. A target of the wrong type makes that cast throw ClassCastException, so whoever
 * creates a task must pair each kind with a matching target. Branches that only have side effects
 * return UnitValue.INSTANCE, and the rest return a computed value such as a code, a descriptor, a
 * NavController or a status. Both fields are read-only, so each call of invoke repeats the whole
 * action.
 */
package app.capture

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.FileObserver
import androidx.activity.B_2
import androidx.compose.foundation.gestures.e_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.runtime.snapshots.x_2
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.T_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.f0_2
import androidx.navigation.NavControllerViewModel
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.h_2
import androidx.navigation.m_2
import androidx.navigation.p_2
import androidx.navigation.r_2
import bundles.SavedStateReader
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.commons.camera.Camera1Manager
import com.ixrerex.core.api.BackendManager
import com.ixrerex.core.api.BackendManagerLambda
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.ScanPartLambda
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.IxrerexActivityLambda
import com.ixrerex.defaultui.view.ScanFragment
import com.ixrerex.defaultui.view.ScanFragmentLambda
import app.collections.BundleDequeue
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.PolymorphicKinds
import descriptors.StructureKinds
import errors.SavedStateErrors
import expandable.ExpandCollapseState
import expandable.ExpandState
import expandable.ExpandableHolder
import expandable.ExpandableState
import features.CaptureFeatureType
import functions.ThrowingSupplier
import java.lang.reflect.Modifier
import java.math.BigInteger
import ixrerex.liveness.LivenessController
import ixrerex.liveness.LivenessSession
import kotlin.jvm.internal.F_2
import kotlinx.serialization.internal.P_2
import kotlinx.serialization.internal.v_2
import navstate.SavedStateViewModel
import observers.FragmentObserver
import observers.LifecycleFragment
import registry.RegistryCallback
import serialization.SerialDescriptors
import serializers.ElementsBuilder
import serializers.PolymorphicSerializerBase
import share.ShareContextHolder
import support.SupportCheck
import support.SupportStatus
import unit.UnitValue
import windowext.WindowClassLoaderHolder

/**
 * Runs one of several deferred actions on [target], chosen by [kind].
 */
class DispatchTask(val target: Any?, val kind: Int) : ThrowingSupplier {
    /**
     * Kinds 0 through 28 each have their own branch. Any other value, negative or above 28, falls
     * through to the final branch and is treated as a player state.
     */
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Each supported feature maps to a fixed code. Any other feature type throws
                // NoWhenBranchMatchedException.
                return when ((target as CaptureFeature).feature) {
                    CaptureFeatureType.FPS_RANGE -> 1
                    CaptureFeatureType.DYNAMIC_RANGE -> 0
                    CaptureFeatureType.VIDEO_STABILIZATION -> 2
                    CaptureFeatureType.IMAGE_FORMAT -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // FileWatchFlow's awaitClose body.
            1 -> {
                (target as FileObserver).stopWatching()
                return UnitValue.INSTANCE
            }
            // Copies the string into field a of a fresh builder and passes that builder's a, b and
            // c to the r_2 constructor; b and c keep whatever values the builder started with.
            2 -> {
                val value = target as String
                val builder = p_2()
                builder.a = value
                return r_2(builder.a, builder.b, builder.c)
            }

            // LivenessController's colour-change confirmation (PhotinusColor's callback).
            3 -> return LivenessController.confirmColorChange(target as LivenessController)
            // LivenessSession.close's body once the job is done.
            4 -> return (target as LivenessSession).closeLivenessUX()
            5 -> return F_2.e(target as Array<Any?>)
            6 -> {
                // Registers a new FragmentObserver built around this same fragment on its own
                // lifecycle; invoking the task twice registers two observers.
                val owner = target as LifecycleFragment
                owner.lifecycle.a(FragmentObserver(owner))
                return UnitValue.INSTANCE
            }

            // The camera providers of CameraXManager's and Camera1Manager's capabilities.
            7 -> return (target as CameraXManager).currentCamera()
            8 -> return (target as Camera1Manager).getCamera()
            // Returns the target unchanged, null included.
            9 -> return target
            10 -> return BackendManagerLambda.a(target as BackendManager)
            11 -> return B_2(target as androidx.activity.D_2)
            12 -> {
                val holder = target as androidx.compose.foundation.gestures.c
                val anchoredDraggableState = holder.c
                val anchoredDraggableMapKt = holder.d
                val draggableAnchors = holder.a
                // A value already in the map is returned as is. Otherwise the result is the key of
                // the anchor closest to the offset (the later one on a tie), or the current value
                // when the offset is NaN or there is no anchor.
                var obj: Any? = anchoredDraggableMapKt.value
                if (obj == null) {
                    if (!java.lang.Float.isNaN(anchoredDraggableState.f())) {
                        val anchors = holder.e.value as e_2
                        val offset = anchoredDraggableState.f()
                        val anchorPositions = anchors.b as FloatArray
                        // closest starts at -1, so an empty anchor array leaves it there, and
                        // getOrNull(-1) returns null, which falls back to draggableAnchors.value.
                        // Example: an offset of 30 with anchors at 0 and 60 gives a distance of 30
                        // to both; because the test is <=, index 1 is chosen.
                        var closest = -1
                        var minDistance = Float.POSITIVE_INFINITY
                        for (index in anchorPositions.indices) {
                            val distance = Math.abs(offset - anchorPositions[index])
                            if (distance <= minDistance) {
                                closest = index
                                minDistance = distance
                            }
                        }
                        obj = anchors.a.getOrNull(closest) ?: draggableAnchors.value
                    } else {
                        obj = draggableAnchors.value
                    }
                }
                return obj
            }

            // Runs the visiting pass under lock g and repeats it for as long as a() reports true.
            // Flag c is set only while a pass runs, so a call that finds it already set skips the
            // pass; the finally block clears it even when a callback throws.
            13 -> {
                val snapshotStateList = target as x_2
                do {
                    synchronized(snapshotStateList.g) {
                        if (!snapshotStateList.c) {
                            snapshotStateList.c = true
                            try {
                                val vector = snapshotStateList.f
                                val content = vector.a
                                val size = vector.c
                                for (index in 0 until size) {
                                    // Each entry pairs callback a with record g. The record's long
                                    // array holds metadata, its b array holds the elements, and
                                    // e() is called on the record once its slots have been
                                    // visited.
                                    val stateObjectImpl = content[index] as w_2
                                    val stateRecord = stateObjectImpl.g
                                    val function1 = stateObjectImpl.a
                                    val elements = stateRecord.b
                                    val longArray = stateRecord.a
                                    // last is the index of the second-to-last long, so a metadata
                                    // array with fewer than two longs has no group to scan and the
                                    // record goes straight to e().
                                    val last = longArray.size - 2
                                    if (last >= 0) {
                                        // walk each group of eight metadata bytes and visit the occupied slots
                                        var i = 0
                                        while (true) {
                                            var inv = longArray[i]
                                            if (((inv.inv() shl 7) and inv and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 for every group before last and 7 for
                                                // the group at last. With i = 3 and last = 5, (3 -
                                                // 5).inv() is 1, which shifts to 0 and gives 8; with
                                                // i equal to last, 0 inverts to -1, whose top bit
                                                // shifts down to 1, giving 7.
                                                val count = 8 - (i - last).inv().ushr(31)
                                                for (j in 0 until count) {
                                                    // A slot is visited only when its low metadata byte
                                                    // is below 128. The element index is the group
                                                    // number times eight plus the slot, so group 2, slot
                                                    // 3 reads elements[19].
                                                    if ((inv and 0xffL) < 128L) {
                                                        function1.invoke(elements[(i shl 3) + j])
                                                    }
                                                    inv = inv shr 8
                                                }
                                                // The shortened final group ends the scan here,
                                                // before the i == last check is reached.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (i == last) {
                                                break
                                            }
                                            i++
                                        }
                                    }
                                    stateRecord.e()
                                }
                            } finally {
                                snapshotStateList.c = false
                            }
                        }
                    }
                } while (snapshotStateList.a())
                return UnitValue.INSTANCE
            }

            14 -> return T_2.c(target as f0_2)
            15 -> {
                // Only after both guards pass is the SavedStateViewModel fetched from the entry's
                // owner through its default factory, and only its savedStateHandle is returned.
                val entryState = (target as h_2).h
                if (!entryState.savedStateAttached) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
                }
                if (entryState.lifecycleRegistry.d == Lifecycle.State.DESTROYED) {
                    throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
                }
                return (d0_2.create(entryState.owner, entryState.defaultFactory.value as a0_2)
                    .a(SavedStateViewModel::class) as SavedStateViewModel).savedStateHandle
            }

            16 -> {
                // Builds a NavController for the host fragment and restores any saved controller
                // state into it. The lifecycle owner and view model are set, the navigators
                // registered, saved state restored and save providers registered before any graph
                // is set. The view model may only be replaced while the back stack is empty, and
                // here that replacement happens before setGraph is called.
                val hostFragment = target as NavHostFragment
                val context = hostFragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController: m_2 = androidx.navigation.w_2(context)
                val graphInflater = navController.h
                val controllerState = navController.b
                val lifecycleObserver = controllerState.lifecycleObserver
                val navigatorProvider = controllerState.navigatorProvider
                // Moves the controller's lifecycle observer from any previous owner to this
                // fragment. When the fragment already is the owner nothing changes, so this step
                // never adds the observer twice.
                if (hostFragment != controllerState.lifecycleOwner) {
                    val previousOwner = controllerState.lifecycleOwner
                    if (previousOwner != null) {
                        val lifecycle = previousOwner.lifecycle
                        if (lifecycle != null) {
                            lifecycle.removeObserver(lifecycleObserver)
                        }
                    }
                    controllerState.lifecycleOwner = hostFragment
                    hostFragment.lifecycle.addObserver(lifecycleObserver)
                }
                val viewModelStore = hostFragment.viewModelStore
                // A different NavControllerViewModel instance for this fragment's store replaces
                // the current one, but only while the back stack is still empty.
                if (controllerState.viewModel != NavControllerViewModel.getInstance(viewModelStore)) {
                    if (!controllerState.backStack.isEmpty()) {
                        throw IllegalStateException("ViewModelStore should be set before setGraph call")
                    }
                    controllerState.viewModel = NavControllerViewModel.getInstance(viewModelStore)
                }
                val dialogContext = hostFragment.requireContext()
                val dialogFragmentManager = hostFragment.childFragmentManager
                navigatorProvider.a(DialogFragmentNavigator(dialogContext, dialogFragmentManager))
                val fragmentContext = hostFragment.requireContext()
                val fragmentManager = hostFragment.childFragmentManager
                val id = hostFragment.id
                // without an id of its own the fragment uses a fixed container id
                val containerId = if (id == 0 || id == -1) 2131362388 else id
                navigatorProvider.a(FragmentNavigator(fragmentContext, fragmentManager, containerId))
                // consumeRestoredStateForKey hands the saved bundle back once and then drops it,
                // so navState is null when nothing was saved and the whole restore block is
                // skipped.
                val navState = hostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
                if (navState != null) {
                    // Setting the class loader lets the nested bundles and parcelables inside
                    // navState be unmarshalled with the app's own classes.
                    navState.classLoader = context.classLoader
                    val backStackStates = controllerState.backStackStates
                    controllerState.navigatorStateToRestore =
                        if (navState.containsKey("android-support-nav:controller:navigatorState"))
                            SavedStateReader.readBundle(navState, "android-support-nav:controller:navigatorState")
                        else null
                    val backStackBundles: Array<Bundle>?
                    if (navState.containsKey("android-support-nav:controller:backStack")) {
                        val bundleClass = Bundle::class.java
                        // From SDK 34 onward the typed BundleCompat getter is used, and older
                        // releases use the untyped one. A list that is still missing after a
                        // positive containsKey goes to SavedStateErrors.keyNotFound.
                        val collection = (if (Build.VERSION.SDK_INT >= 34) {
                            BundleCompat.getParcelableArrayList(navState, "android-support-nav:controller:backStack", bundleClass)
                        } else {
                            navState.getParcelableArrayList<Bundle>("android-support-nav:controller:backStack")
                        }) ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStack")
                        backStackBundles = (collection as Collection<Bundle>).toTypedArray()
                    } else {
                        backStackBundles = null
                    }
                    controllerState.backStackToRestore = backStackBundles
                    // backStackStates is cleared before it is refilled, so no state from an
                    // earlier restore survives this one.
                    backStackStates.clear()
                    if (navState.containsKey("android-support-nav:controller:backStackDestIds")
                        && navState.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = navState.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackDestIds")
                        val ids = navState.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackIds")
                        // destIds and ids are paired by position, and an empty id string is stored
                        // as null. For example, destIds [7, 9] with ids ["a", ""] map 7 to "a" and
                        // 9 to null. Unless both keys are present, backStackMap is left untouched.
                        var index = 0
                        for (destId in destIds) {
                            controllerState.backStackMap.put(destId, if (ids[index] != "") ids[index] else null)
                            index++
                        }
                    }
                    if (navState.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = navState.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: SavedStateErrors.keyNotFound("android-support-nav:controller:backStackStates")
                        // Each listed state id whose own prefixed key is present becomes a
                        // BundleDequeue sized to the saved list, holding one rebuilt entry per
                        // bundle; ids without that key are skipped.
                        for (stateId in stateIds) {
                            val stateKey = "android-support-nav:controller:backStackStates:" + stateId
                            if (navState.containsKey(stateKey)) {
                                val bundleClass = Bundle::class.java
                                val stateList = (if (Build.VERSION.SDK_INT >= 34) {
                                    BundleCompat.getParcelableArrayList(navState, stateKey, bundleClass)
                                } else {
                                    navState.getParcelableArrayList<Bundle>(stateKey)
                                }) ?: SavedStateErrors.keyNotFound(stateKey)
                                val entries = BundleDequeue(stateList.size)
                                for (entryBundle in stateList) {
                                    entries.addLast(androidx.navigation.i_2(entryBundle as Bundle))
                                }
                                backStackStates.put(stateId, entries)
                            }
                        }
                    }
                    // Reading the flag with a default of false and then a default of true tells a
                    // stored value apart from an absent key. An absent key reads false then true,
                    // so restoredDeepLink is null and e becomes false. A stored true reads true,
                    // and a stored false reads false both times and stays false.
                    val deepLinkHandled = navState.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    val restoredDeepLink: Boolean? =
                        if (!deepLinkHandled && navState.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            deepLinkHandled
                        }
                    navController.e = restoredDeepLink ?: false
                }
                // Each provider is registered only after its key's restored bundle has been
                // consumed, and under the same key it was read from, for both the controller state
                // and the graph id.
                hostFragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", RegistryCallback(navController, 3))
                val graphState = hostFragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
                if (graphState != null) {
                    // A restored graph id overwrites field e before the graph is chosen below, so
                    // it takes precedence over the fragment arguments.
                    hostFragment.e = graphState.getInt("android-support-nav:fragment:graphId")
                }
                hostFragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", RegistryCallback(hostFragment, 4))
                val graphId = hostFragment.e
                // A nonzero e wins. Otherwise the fragment arguments are consulted, and the
                // start-destination arguments are passed only on that path. When neither source
                // gives a nonzero id, no graph is set.
                if (graphId != 0) {
                    controllerState.setGraph((graphInflater.value as androidx.navigation.x_2).b(graphId), null)
                } else {
                    val arguments = hostFragment.arguments
                    val argumentGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (argumentGraphId != 0) {
                        controllerState.setGraph((graphInflater.value as androidx.navigation.x_2).b(argumentGraphId), startDestinationArgs)
                    }
                }
                return navController
            }

            17 -> {
                val version = target as androidx.window.core.n_2
                // Packs a, b and c_2 into one BigInteger as (a shl 64) or (b shl 32) or c_2; for
                // example 1, 2 and 3 give 2^64 + 2·2^32 + 3. The three fields stay separate only
                // while b and c_2 lie in 0 until 2^32.
                return BigInteger.valueOf(version.a)
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(version.b))
                    .shiftLeft(32)
                    .or(BigInteger.valueOf(version.c_2))
            }

            18 -> {
                val classLoader = (target as WindowClassLoaderHolder).classLoader
                // A missing class or method makes loadClass or getDeclaredMethod throw, and
                // nothing here catches the exception, so it leaves invoke.
                val providerClass = classLoader.loadClass("androidx.window.extensions.SelriZoProvider")
                val getterMethod = providerClass.getDeclaredMethod("getSelriZo")
                val extensionsClass = classLoader.loadClass("androidx.window.extensions.SelriZo")
                // True only if getSelriZo returns exactly SelriZo and is public.
                return getterMethod.returnType == extensionsClass && Modifier.isPublic(getterMethod.modifiers)
            }

            19 -> return ScanFragmentLambda.j(target as ScanFragment)
            20 -> {
                val serializer = target as PolymorphicSerializerBase
                // Builds a descriptor named kotlinx.serialization.Polymorphic, of the default
                // polymorphic kind and with no type parameters, whose elements come from an
                // ElementsBuilder given this serializer and 0. It is then wrapped together with
                // the serializer's base class.
                val descriptor = SerialDescriptors.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKinds.DEFAULT,
                    arrayOf<Descriptor>(),
                    ElementsBuilder(serializer, 0)
                )
                val context = serializer.baseClass
                return ContextualDescriptor(descriptor, context)
            }

            21 -> {
                val check = target as SupportCheck
                // Gives three outcomes: MISSING when there is no extension, UNSUPPORTED_SDK below
                // SDK 31, and otherwise whatever k_2.b returns for the host.
                return if (check.extension != null) {
                    if (Build.VERSION.SDK_INT >= 31) androidx.core.view.k_2.b(check.host) else SupportStatus.UNSUPPORTED_SDK
                } else SupportStatus.MISSING
            }

            22 -> {
                val descriptor = target as DescriptorImpl
                return P_2.d(descriptor, descriptor.elements)
            }

            23 -> return ScanPartLambda.a(target as ScanPart<*>)
            // Uses the same builder as kind 20, but here it makes an OBJECT descriptor named
            // kotlin.Unit, with an ElementsBuilder given the target and 5.
            24 -> return SerialDescriptors.buildDescriptor(
                "kotlin.Unit",
                StructureKinds.OBJECT,
                arrayOf<Descriptor>(),
                ElementsBuilder(target as v_2, 5)
            )

            25 -> {
                // Prefers the activity's package name and uses the context's only when activity is
                // null; a package name a.b yields a.b.flutter.share_provider.
                val shareContextHolder = target as ShareContextHolder
                val activity = shareContextHolder.activity as Activity?
                return (if (activity != null) activity.packageName else (shareContextHolder.context as Context).packageName) +
                    ".flutter.share_provider"
            }

            26 -> return IxrerexActivityLambda.i(target as IxrerexActivity)
            27 -> {
                // Kinds 27 and 28 use opposite thresholds. Here only exactly 0 counts as
                // Collapsed, so a mid-animation value of 0.5 reads as Expanded, while kind 28
                // reports Collapsed for the same 0.5 because it needs exactly 1.
                return if ((((target as ExpandableHolder).expandableState.expanded as androidx.compose.animation.core.b_2).b.value as Number).toFloat() == 0.0f) {
                    ExpandCollapseState.Collapsed
                } else ExpandCollapseState.Expanded
            }

            28 -> {
                return if ((((target as ExpandableState).expandTransition.expanded as androidx.compose.animation.core.b_2).b.value as Number).toFloat() == 1.0f) {
                    ExpandState.Expanded
                } else ExpandState.Collapsed
            }

            else -> {
                // Reached by every kind not matched above. start is called on e only when n is set
                // and e is not null; otherwise nothing happens.
                val playerState = target as xyz.luan.audioplayers.player.n_2
                if (playerState.n) {
                    playerState.e?.start()
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
