// Stand-in for CameraX's FutureChain under a renamed name (futures.FutureChain; CameraX is not served): completer the one completer attached to it.
package futures;

import androidx.concurrent.futures.k_2;

public class FutureChain {
    public k_2 completer;
}
