// Stand-in for an EmojiCompat load listener under a renamed name (emoji.LoadListener; no artifact holds this name): hands a failure to the callback and shuts the executor down.
package emoji;

import java.util.concurrent.ThreadPoolExecutor;

import loading.LoadCallback;

public class LoadListener {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoadListener(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable throwable) {
        try {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
