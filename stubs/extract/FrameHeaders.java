// Stand-in for media3's MPEG audio header parser under a renamed class (extract.FrameHeaders; no artifact holds it): frameSize of a header word, -1 if it is no MPEG audio frame header.
package extract;

public final class FrameHeaders {
    private static final int[] BITRATE_V1_L3 = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] SAMPLE_RATE_V1 = {44100, 48000, 32000};

    private FrameHeaders() {
    }

    public static int frameSize(int header) {
        if ((header & 0xFFE00000) != 0xFFE00000) {
            return -1;
        }
        int version = (header >>> 19) & 3;
        int layer = (header >>> 17) & 3;
        int bitrateIndex = (header >>> 12) & 15;
        int sampleRateIndex = (header >>> 10) & 3;
        if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15 || sampleRateIndex == 3) {
            return -1;
        }
        int padding = (header >>> 9) & 1;
        int sampleRate = SAMPLE_RATE_V1[sampleRateIndex] / (version == 3 ? 1 : version == 2 ? 2 : 4);
        int bitrate = BITRATE_V1_L3[bitrateIndex - 1] * 1000;
        return (version == 3 ? 144 : 72) * bitrate / sampleRate + padding;
    }
}
