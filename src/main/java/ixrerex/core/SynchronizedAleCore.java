/*
 * Wraps ALECore so that request creation, request destruction and deletion all share one lock,
 * with a validity flag that delete clears.
 */
package ixrerex.core;

import com.ixrerex.ale.swig.ALECore;
import com.ixrerex.ale.swig.ALERequest;
import com.ixrerex.ale.swig.ALESettings;

/**
 * ALECore with synchronized request creation.
 */
public final class SynchronizedAleCore extends ALECore {

    /**
     * Starts true in the constructor and is set false only by delete.
     */
    public boolean valid;
    public final Object lock = new Object();

    public SynchronizedAleCore(ALESettings settings) {
        super(settings);
        valid = true;
    }

    @Override
    public ALERequest createRequest() throws Exception {
        synchronized (lock) {
            // After delete, createRequest throws instead of calling into the deleted core.
            if (!valid)
                throw new Exception("AleCore instance not valid");
            return super.createRequest();
        }
    }

    @Override
    public void destroyRequest(ALERequest alerequest) {
        synchronized (lock) {
            if (valid)
                super.destroyRequest(alerequest);
            else {
                // Once the core is deleted, the request is freed on its own, and any failure while
                // doing so is ignored.
                try {
                    alerequest.delete();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public synchronized void delete() {
        synchronized (lock) {
            valid = false;
            super.delete();
        }
    }
}
