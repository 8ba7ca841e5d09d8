// Stand-in for media3's MediaSource.MediaPeriodId under a renamed name (media.PeriodId; no artifact holds it): callers only pass it on.
package media;

public class PeriodId {
}
