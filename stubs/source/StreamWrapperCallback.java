// Stand-in for media3's SequenceableLoader.Callback under a renamed name (source.StreamWrapperCallback; the HLS module is not served).
package source;

public interface StreamWrapperCallback {
    void onContinueLoadingRequested(LoadableStream source);
}
