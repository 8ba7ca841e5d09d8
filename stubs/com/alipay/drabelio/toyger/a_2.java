// Stand-in for an R8 outline grab-bag class of the face SDK (com.alipay.drabelio.toyger.a_2; no artifact holds it): the member the callers built here use.
package com.alipay.drabelio.toyger;

import com.ap.drabelio.hot.reload.ViewLoadService;

import viewload.ViewLoadServiceHolder;

public final class a_2 {
    private a_2() {
    }

    /** Text of a dialog's cancel button. */
    public static String a() {
        ViewLoadService service = ViewLoadServiceHolder.getService();
        return service == null ? "Cancel" : service.getString("zface_camera_without_permission_cancel", 0);
    }
}
