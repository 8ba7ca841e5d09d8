// Stand-in for CameraX's ListFuture under a renamed name (futures.ListFuture; CameraX is not served): completer the one completer attached to it.
package futures;

import androidx.concurrent.futures.k_2;

public class ListFuture {
    public k_2 completer;
}
