package behaviorlog;

import android.content.Context;

import java.io.File;

/** One behaviour log: entries buffered in memory and written to its file under the files dir. */
public class BehaviorLog {
    public int entryCount;
    public final StringBuilder buffer = new StringBuilder();
    public int byteCount;
    public final Context context;
    public final String name;

    public BehaviorLog(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public File logFile() {
        return new File(context.getFilesDir(), name + ".log");
    }

    /** The path the file is moved to for upload: the upload folder, named with the time of the move. */
    public String logName() {
        return new File(new File(context.getFilesDir(), behavior.LogPaths.uploadDirName),
                name + "_" + System.currentTimeMillis() + ".log").getPath();
    }
}
