// Stand-in for the ALE native engine's SWIG request handle (com.ixrerex.ale.swig; native library not available).
package com.ixrerex.ale.swig;

public class ALERequest {
    private boolean deleted;

    /** Frees the handle; a second delete fails as on a freed native object. */
    public synchronized void delete() {
        if (deleted) throw new IllegalStateException("ALERequest already deleted");
        deleted = true;
    }
}
