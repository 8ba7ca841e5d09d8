// Stand-in for media3's SequenceableLoader under a renamed name (source.LoadableStream; the HLS module is not served).
package source;

public interface LoadableStream {
}
