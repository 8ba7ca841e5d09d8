// Stand-in for work-runtime's Logger under a renamed class (worklog.Logger): the served Logger has get()/debug/error, not the renamed c()/a/b/d the callers use.
package worklog;

import android.util.Log;

public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger c() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    public void b(String tag, String message, Throwable... causes) {
        Log.e(tag, message, causes.length > 0 ? causes[0] : null);
    }

    public void d(String tag, String message, Throwable... causes) {
        Log.i(tag, message, causes.length > 0 ? causes[0] : null);
    }
}
