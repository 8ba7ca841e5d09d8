// Stand-in for an R8-renamed media3 HLS media-playlist bundle (z2.b_2; media3-exoplayer-hls is not served): c(true) asks for the playlist to be loaded again.
package z2;

public class b_2 {
    public int loadRequests;

    public void c(boolean allowThrottling) {
        loadRequests++;
    }
}
