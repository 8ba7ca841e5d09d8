package androidx.camera.lifecycle

import android.os.Trace
import z.u_2
import z.z_2

class ProcessCameraProvider(val a: e_2) {

    companion object {
        /**
         * One shared instance is created when the companion is first used.
         */
        val c = ProcessCameraProvider(e_2())

    }
    /** The cameras of the initialised CameraX instance (empty before initialisation). */
    val availableCameraInfos: List<z_2.CameraEntry>
        get() = (a.f as z_2?)?.a?.c()?.toList() ?: emptyList()

    fun hasCamera(cameraSelector: u_2): Boolean {
        // An IllegalArgumentException here means that no camera matches the selector.
        Trace.beginSection(Q6.d_2.q0("CX:hasCamera"))
        try {
            cameraSelector.c((a.f as z_2).a.c())
            return true
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            // The trace section is closed on every path, including the false result.
            Trace.endSection()
        }
    }
}
