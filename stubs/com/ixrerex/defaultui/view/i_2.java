// Stand-in for an R8-merged Runnable (com.ixrerex.defaultui.view.i_2; no artifact holds it): kind 21 is the listener of a camera control's replayed update, with nothing left to do on the stand-in control.
package com.ixrerex.defaultui.view;

public final class i_2 implements Runnable {
    public final Object a;
    public final int b;

    public i_2(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void run() {
    }
}
