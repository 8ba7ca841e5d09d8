/*
 * Each call delivers one result; for kind 1 the pending list is detached under
 * PendingRequests.lock and notified after the lock is released, so a list fires at most once.
 */
package app.facecapture

import callbacks.ValueConsumer
import handlers.ResultHandler

import java.util.ArrayList

// Routes a result to a handler, to the listeners pending for a key, or to a wrapped listener.
class ListenerAdapter(var target: Any? = null, val kind: Int = 2) : ValueConsumer {
    override fun accept(result: Any?) {
       when(kind){
           // A null result reaches the handler as RequestResult(-3).
           0-> (target as ResultHandler).onResult(result as RequestResult? ?: RequestResult(-3))
           1-> (result as RequestResult?).let {
               val list = synchronized(PendingRequests.lock) {
                   // With no list pending for the key, accept returns without notifying anyone.
                   val pending = PendingRequests.pendingReplies.get(target as String) as ArrayList<*>? ?: return
                   PendingRequests.pendingReplies.remove(target as String)
                   pending
               }
               for(listener in list){
                    (listener as ValueConsumer).accept(it)
               }
           }
           else -> ((target as ValueConsumer?) ?: throw NullPointerException("Listener is not set.")).accept(result)
       }
    }
}
