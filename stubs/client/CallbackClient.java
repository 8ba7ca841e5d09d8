// Stand-in for a renamed library client (client.CallbackClient; no artifact holds it): made with the context and two callbacks.
package client;

import android.content.Context;
import recording.RecordCallback;
import register.RegisterCallback;

public class CallbackClient {
    public CallbackClient(Context context, RecordCallback record, RegisterCallback register) {
    }
}
