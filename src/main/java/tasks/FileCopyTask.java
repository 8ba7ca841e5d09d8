package tasks;

import callbacks.TaskCallback;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Copies a file into destDir under fileName, tries at most `attempts` times, then tells the callback. */
public final class FileCopyTask implements Runnable {
    private final File destDir;
    private final String fileName;
    private final File source;
    private final TaskCallback callback;
    private final int attempts;
    private final boolean deleteSource;

    public FileCopyTask(File destDir, String fileName, File source, TaskCallback callback, int attempts, boolean deleteSource) {
        this.destDir = destDir;
        this.fileName = fileName;
        this.source = source;
        this.callback = callback;
        this.attempts = attempts;
        this.deleteSource = deleteSource;
    }

    @Override
    public void run() {
        File target = new File(destDir, fileName);
        IOException error = null;
        for (int i = 0; i < Math.max(1, attempts); i++) {
            try {
                destDir.mkdirs();
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                if (deleteSource) source.delete();
                error = null;
                break;
            } catch (IOException e) {
                error = e;
            }
        }
        callback.onResult(error == null ? target : null, error);
    }
}
