// Stand-in for a renamed library client (client.CallbackClient; no artifact holds it): the context and the two callbacks it is made with.
package client;

import android.content.Context;
import recording.RecordCallback;
import register.RegisterCallback;

public class CallbackClient {
    public final Context context;
    public final RecordCallback record;
    public final RegisterCallback register;

    public CallbackClient(Context context, RecordCallback record, RegisterCallback register) {
        this.context = context;
        this.record = record;
        this.register = register;
    }
}
