// Stand-in for an R8-renamed serial executor (J6.s_2; no artifact holds it): runs its tasks one after another on the executor it wraps; a() starts the next.
package J6;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class s_2 implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public s_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(new androidx.camera.lifecycle.b_2(18, this, task));
        if (active == null) {
            a();
        }
    }

    public synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
