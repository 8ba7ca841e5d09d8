// Stand-in for work-runtime's WorkerWrapper under a renamed class (worker.WorkerWrapper; the served class keeps these members private).
package worker;

import com.google.common.util.concurrent.ListenableFuture;

import workmodel.WorkSpec;

public class WorkerWrapper {
    public interface Worker {
        ListenableFuture startWork();
    }

    public static final String TAG = "WorkerWrapper";
    public WorkSpec spec;
    public Worker worker;
    public ListenableFuture workFuture;
    public Object result;
    public boolean cleanedUp;

    public void cleanUp() {
        cleanedUp = true;
    }
}
