// Stand-in for media3's bandwidth meter network-type listener under an R8-renamed name (bandwidth.BandwidthListener; no artifact holds it): the meter it updates.
package bandwidth;

public final class BandwidthListener {
    public final BandwidthMeter meter;

    public BandwidthListener(BandwidthMeter meter) {
        this.meter = meter;
    }
}
