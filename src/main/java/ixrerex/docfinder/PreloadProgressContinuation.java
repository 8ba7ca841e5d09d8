/*
 * Keeps the suspended state of DocFinderPlugin$preload$1's onProgressDone and resumes that method
 * with itself as the continuation.
 */
package ixrerex.docfinder;

import com.ixrerex.core.extraction.docfinder.DocFinderPlugin$preload$1;

import kotlin.coroutines.Continuation;

public final class PreloadProgressContinuation extends H8.c {
    public int label;
    public DocFinderPlugin$preload$1 plugin;
    public final DocFinderPlugin$preload$1 pluginIn;
    public Object result;

    public PreloadProgressContinuation(DocFinderPlugin$preload$1 docFinderPlugin, Continuation continuation) {
        super(continuation);
        this.pluginIn = docFinderPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the step in the low bits, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        DocFinderPlugin$preload$1 docFinderPlugin = this.pluginIn;
        return docFinderPlugin.onProgressDone(null, this);
    }
}
