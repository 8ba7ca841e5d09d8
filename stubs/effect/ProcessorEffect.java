// Stand-in for CameraX's CameraEffect (R8-renamed effect.ProcessorEffect; CameraX is not served): made with a surface processor, the executor it runs on and its error listener, which nothing reads here (no preview surface is drawn).
package effect;

import java.util.concurrent.Executor;

public class ProcessorEffect {
    public ProcessorEffect(Executor executor, Object processor, Object errorListener) {
    }
}
