// Stand-in for the ALE native engine's SWIG core (com.ixrerex.ale.swig; native library not available).
package com.ixrerex.ale.swig;

import java.util.HashSet;
import java.util.Set;

public class ALECore {
    private final Set<ALERequest> open = new HashSet<>();
    private boolean deleted;

    public ALECore(ALESettings settings) {
    }

    /** Hands out a new request handle owned by this core. */
    public synchronized ALERequest createRequest() throws Exception {
        if (deleted) throw new Exception("ALECore deleted");
        ALERequest request = new ALERequest();
        open.add(request);
        return request;
    }

    /** Frees a request this core created. */
    public synchronized void destroyRequest(ALERequest request) {
        if (open.remove(request)) request.delete();
    }

    /** Frees the core together with the requests still open. */
    public synchronized void delete() {
        deleted = true;
        for (ALERequest request : open) request.delete();
        open.clear();
    }
}
