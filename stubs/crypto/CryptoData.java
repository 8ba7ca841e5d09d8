// Stand-in for media3's CryptoInfo under a renamed class (crypto.CryptoData; no artifact holds it): frameworkInfo is the platform crypto info.
package crypto;

import android.media.MediaCodec;

public class CryptoData {
    public final MediaCodec.CryptoInfo frameworkInfo = new MediaCodec.CryptoInfo();
}
