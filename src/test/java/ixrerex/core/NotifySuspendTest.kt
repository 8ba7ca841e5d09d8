package ixrerex.core

import com.ixrerex.core.model.SubscriberWithUpdate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotifySuspendTest {
    private val seen = mutableListOf<Any?>()
    private val subscriber = object : SubscriberWithUpdate<Any?, Any?> {
        override fun onUpdate(update: Any?) { seen += "update:$update" }
        override fun onResult(result: Any?) { seen += "result:$result" }
        override fun onError(error: Throwable) { seen += "error:${error.message}" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun run(block: Any) = runBlocking { (block as suspend () -> Any?).invoke() }

    @Test
    fun deliversUpdateResultAndErrorToSubscriber() {
        run(UpdateNotifySuspend(subscriber, 40, null))
        run(ResultNotifySuspend(subscriber, "doc", null))
        run(ErrorNotifySuspend(subscriber, IllegalStateException("boom"), null))
        assertEquals(listOf("update:40", "result:doc", "error:boom"), seen)
    }
}
