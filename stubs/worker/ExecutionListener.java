// Stand-in for work-runtime's ExecutionListener under a renamed interface (worker.ExecutionListener; no artifact holds it).
package worker;

public interface ExecutionListener {
    void onExecuted(String workId, boolean needsReschedule);

    void onEvent(Object event, String workId);
}
