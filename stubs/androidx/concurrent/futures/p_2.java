// Stand-in for concurrent-futures' DirectExecutor (R8-renamed p_2; package-private in the served jar).
package androidx.concurrent.futures;

import java.util.concurrent.Executor;

public enum p_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
