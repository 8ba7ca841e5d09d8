// Stand-in for media3's MediaCodecAdapter input calls under a renamed interface (media.CodecInput; no artifact holds it).
package media;

import android.os.Bundle;

import crypto.CryptoData;

public interface CodecInput {
    void setCodecParameters(Bundle bundle);

    void queueSecureInput(int index, CryptoData cryptoData, long timeUs, int flags);

    void queueInput(int index, int size, long timeUs, int flags);

    void flush();

    void start();

    void shutdown();
}
