// Stand-in for media3's SlidingPercentile under an R8-renamed name (bandwidth.SlidingStatistics; the served class keeps these fields private): the weighted samples of the estimate.
package bandwidth;

import java.util.ArrayList;

public final class SlidingStatistics {
    public final ArrayList<Object> samples = new ArrayList<>();
    public int currentIndex = -1;
    public int totalWeight;
    public int sampleCount;
}
