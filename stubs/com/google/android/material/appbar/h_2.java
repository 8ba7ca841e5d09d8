// Stand-in for an R8-merged class (com.google.android.material.appbar.h_2; no artifact holds it): here the pager scroll position (h_2(page, fraction, state), b = the page state) the speech gateway request (h_2(kind, flag), b = header, c_2 = payload) and the staggered grid scroll position (h_2(initialLanes, lanes), e and f the two arrays).
package com.google.android.material.appbar;

import androidx.compose.runtime.e0_2;

public class h_2 {
    public Object b;
    public Object c_2;
    public float c;
    public Object d;
    public int[] e;
    public int[] f;

    public h_2(int currentPage, float fraction, Object state) {
        b = new e0_2(currentPage);
        c = fraction;
        d = state;
    }

    public h_2(int kind, boolean flag) {
    }

    public h_2(int[] initialLanes, int[] lanes) {
        e = initialLanes;
        f = lanes;
    }

    public Object getHeader() {
        return b;
    }

    public Object getPayload() {
        return c_2;
    }
}
