// Stand-in for an R8-renamed Optimove stream dispatcher (optistream.b_2; vendor SDK, not served): c sends the queued events; nothing is sent here, so they are dropped.
package com.optimove.android.optistream;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public final List<Object> queue = new ArrayList<>();

    public void c() {
        queue.clear();
    }
}
