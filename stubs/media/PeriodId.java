// Stand-in for media3's MediaSource.MediaPeriodId under a renamed name (media.PeriodId; no artifact holds it): the period uid and window sequence number.
package media;

public class PeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public PeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
