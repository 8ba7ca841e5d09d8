// Stand-in for an R8-renamed Optimove stream dispatcher (optistream.b_2; vendor SDK, not served): c sends the queued events; nothing is sent here, so they are dropped.
package com.optimove.android.optistream;

public class b_2 {
    public void c() {
    }
}
