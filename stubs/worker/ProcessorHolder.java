// Stand-in for work-runtime's Processor listener holder under a renamed class (worker.ProcessorHolder; no artifact holds it).
package worker;

public class ProcessorHolder {
    public ExecutionListener listener;
}
