// Stand-in for CameraX's CameraEffect (R8-renamed effect.ProcessorEffect; CameraX is not served): a surface processor with the executor it runs on and its error listener.
package effect;

import java.util.concurrent.Executor;

public class ProcessorEffect {
    public final Executor executor;
    public final Object processor;
    public final Object errorListener;

    public ProcessorEffect(Executor executor, Object processor, Object errorListener) {
        this.executor = executor;
        this.processor = processor;
        this.errorListener = errorListener;
    }
}
