// Stand-in for an R8-merged class (com.google.android.material.appbar.h_2; no artifact holds it): here the pager scroll position (h_2(page, fraction, state), b = the page state) and the speech gateway request (h_2(kind, flag), b = header, c_2 = payload).
package com.google.android.material.appbar;

import androidx.compose.runtime.e0_2;

public class h_2 {
    public Object b;
    public Object c_2;
    public float c;
    public Object d;

    public h_2(int currentPage, float fraction, Object state) {
        b = new e0_2(currentPage);
        c = fraction;
        d = state;
    }

    public h_2(int kind, boolean flag) {
    }

    public Object getHeader() {
        return b;
    }

    public Object getPayload() {
        return c_2;
    }
}
