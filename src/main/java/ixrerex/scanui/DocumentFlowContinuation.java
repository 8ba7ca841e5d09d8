/*
 * Keeps the suspended state of BitmapCache.loadBitmap and, when resumed, calls that method again
 * with a null key and itself as the continuation.
 */
package ixrerex.scanui;

public final class DocumentFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public final BitmapCache this_loadCachedBitmap;
    public Object result;

    public DocumentFlowContinuation(BitmapCache bitmapCache, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.this_loadCachedBitmap = bitmapCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low bits, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.this_loadCachedBitmap.loadBitmap((String) null, this);
    }
}
