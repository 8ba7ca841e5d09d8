// Stand-in for media3's MPEG audio header parser under a renamed class (extract.FrameHeaders; no artifact holds it): frameSize of a header word, -1 if it is no MPEG audio frame header, by the served media3 MpegAudioUtil.
package extract;

import androidx.media3.extractor.MpegAudioUtil;

public final class FrameHeaders {
    private FrameHeaders() {
    }

    public static int frameSize(int header) {
        return MpegAudioUtil.getFrameSize(header);
    }
}
