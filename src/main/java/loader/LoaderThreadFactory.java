package loader;

import java.util.concurrent.ThreadFactory;

/** Names the Flutter loader's worker threads "flutter-loader-N", counting from threadCount. */
public final class LoaderThreadFactory implements ThreadFactory {
    public int threadCount;

    public LoaderThreadFactory(int threadCount) {
        this.threadCount = threadCount;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "flutter-loader-" + threadCount++);
        thread.setDaemon(true);
        return thread;
    }
}
