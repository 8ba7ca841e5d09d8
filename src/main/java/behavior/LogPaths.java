package behavior;

/** Folder names of the behaviour logs. */
public final class LogPaths {
    /** Logs waiting for upload are moved into this folder under the files dir. */
    public static String uploadDirName = "behavior_upload";

    private LogPaths() {
    }
}
