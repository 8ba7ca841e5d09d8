// Stand-in for a Flutter plugin's posted reply under an R8-renamed name (channel.PendingResult; no artifact holds it): the method call's result to be answered on the main thread.
package channel;

import io.flutter.plugin.common.MethodChannel;

public final class PendingResult {
    public final MethodChannel.Result result;

    public PendingResult(MethodChannel.Result result) {
        this.result = result;
    }
}
