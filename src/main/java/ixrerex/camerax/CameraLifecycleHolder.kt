/*
 * Holds one CameraLifecycleObserver built on the scope given at construction.
 */
package ixrerex.camerax

import kotlinx.coroutines.CoroutineScope

class CameraLifecycleHolder(mainScope: CoroutineScope) : ResultCallable {
    var lifecycleObserver = CameraLifecycleObserver(mainScope)
}
