// Stand-in for activity's FullyDrawnReporter under its R8-renamed name (androidx.activity.m_2; no artifact holds this name): a reports the draw done and runs the waiting callbacks once.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public final List<Runnable> callbacks = new ArrayList<>();
    public boolean reported;

    public static void a(m_2 reporter) {
        synchronized (reporter) {
            if (reporter.reported) {
                return;
            }
            reporter.reported = true;
        }
        for (Runnable callback : reporter.callbacks) {
            callback.run();
        }
        reporter.callbacks.clear();
    }
}
