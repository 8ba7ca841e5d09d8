/*
 * Provides two ways to build an instance from a Context and an optional B_2 configuration.
 * createInstanceAsync returns a ListenableFuture, and createInstance is a suspending wrapper
 * around that same future. If the future is already done when createInstance checks it, the value
 * comes back without suspending, and a failure at that point rethrows its underlying cause.
 * Otherwise the coroutine suspends until the future's listener resumes it.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.p_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.T_2
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine
import z.B_2

class LifecycleCameraProvider  {

            companion object{


                @JvmStatic
                @JvmOverloads
                public suspend fun createInstance(
                    context: Context,
                    cameraXConfig: B_2? = null
                ): Any? {
                    val future = createInstanceAsync(context, cameraXConfig)
                    // A future that is already done is read at once instead of suspending.
                    try {
                        if (future.isDone) {
                            return j_2.getUninterruptibly(future)
                        }
                    } catch (e: ExecutionException) {
                        // Unwraps the ExecutionException so the caller sees the exception the
                        // future actually failed with.
                        throw e.cause!!
                    }
                    return suspendCancellableCoroutine<Any?> { continuation ->
                        future.addListener(T_2(6, future, continuation), p_2.INSTANCE)
                        // Cancelling the coroutine also cancels the future, with
                        // mayInterruptIfRunning set to false so work already running is not
                        // interrupted.
                        continuation.invokeOnCancellation { future.cancel(false) }
                    }
                }

                @JvmStatic
                @JvmOverloads
                public fun createInstanceAsync(
                    context: Context,
                    cameraXConfig: B_2? = null
                ): ListenableFuture<*> {
                    // A new e_2 is built on every call, so separate calls never share a provider
                    // object.
                    val cameraProvider = e_2()
                    val configFuture = cameraProvider.p(context, cameraXConfig)
                    // The returned future is derived from the one p gives back, combined with a
                    // wrapper around this same provider.
                    return G.k_2.g(
                        configFuture,
                        B1.e_2(A7.c(A8.g_2(cameraProvider, 13), 28), 3),
                        com.google.common.reflect.a_2.n()
                    )
                }
            }



}
