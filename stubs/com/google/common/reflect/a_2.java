// Stand-in for an R8 outline grab-bag class (com.google.common.reflect.a_2; no artifact holds it): only the members the callers built here use.
package com.google.common.reflect;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class a_2 {
    private a_2() {
    }

    /** The registered ViewLoadService of the face SDK, or null. */
    public static com.ap.drabelio.hot.reload.ViewLoadService y() {
        return viewload.ViewLoadServiceHolder.getService();
    }

    /** The direct executor (runs each task on the calling thread). */
    public static Executor n() {
        return MoreExecutors.directExecutor();
    }
}
