// Stand-in for media3's DefaultBandwidthMeter state under an R8-renamed name (bandwidth.BandwidthMeter; the served class keeps these fields private): the estimate, transfer counters and sample statistics a network-type change resets.
package bandwidth;

import android.content.Context;

public final class BandwidthMeter {
    public final Context context;
    public final Object clock = new Object();
    public final SlidingStatistics statistics = new SlidingStatistics();
    public final boolean resetOnNetworkChange;
    private final long defaultBitrateEstimate;
    public int networkType;
    public String countryCode;
    public long bitrateEstimate;
    public int activeTransferCount;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedTime;

    public BandwidthMeter(Context context, long defaultBitrateEstimate, boolean resetOnNetworkChange) {
        this.context = context;
        this.defaultBitrateEstimate = defaultBitrateEstimate;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }

    public long initialBitrateEstimate(int networkType) {
        return defaultBitrateEstimate;
    }

    public void notifyBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
    }
}
