package behavior;

import java.util.HashMap;
import java.util.Map;

/** The behaviour logs by name, and the executor that uploads flushed logs. */
public class LogStore {
    public final Map logs = new HashMap();
    public final UploadExecutor uploadExecutor = new UploadExecutor();

    /** Runs each upload on its own named thread. */
    public static class UploadExecutor {
        public void submit(Runnable task, String name) {
            new Thread(task, name).start();
        }
    }
}
