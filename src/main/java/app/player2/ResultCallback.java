/*
 * Completes a pending Flutter method call by replying with a new empty map. The constructor's int
 * selects a switch branch, but all three branches do the same thing: they call success on the
 * stored Result with an empty HashMap.
 */
package app.player2;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class ResultCallback implements Runnable {

    public final int a;
    public final MethodChannel.Result b;


    public ResultCallback(int index, MethodChannel.Result result) {

        this.a = index;
        this.b = result;
    }

    @Override
    public void run() {
        switch (a) {
            case 0:
                HashMap arguments = new HashMap();
                MethodChannel.Result result = b;
                result.success(arguments);
                break;
            case 1:
                HashMap arguments1 = new HashMap();
                MethodChannel.Result result1 = b;
                result1.success(arguments1);
                break;

            default:
                HashMap arguments2 = new HashMap();
                MethodChannel.Result result2 = b;
                result2.success(arguments2);
                break;
        }
    }
}
