package ixrerex.core

import android.os.Handler
import android.os.Looper

internal class MainLooperThreadLocal : ThreadLocal<HandlerExecutor?>() {

  public override fun initialValue(): HandlerExecutor? {
    // Main-thread callers share one executor. Other looper threads each get their own, and threads
    // without a looper get null.
    return if (Looper.myLooper() == Looper.getMainLooper()) {
      // the main looper shares a single executor that is created on first use
      MainExecutorHolder.mainExecutor ?: synchronized(MainExecutorHolder::class.java) {
        HandlerExecutor(Handler(Looper.getMainLooper())).also { MainExecutorHolder.mainExecutor = it }
      }
    } else if (Looper.myLooper() != null) {
      val myLooper = Looper.myLooper()!!
      HandlerExecutor(Handler(myLooper))
    } else {
      null
    }
  }
}
