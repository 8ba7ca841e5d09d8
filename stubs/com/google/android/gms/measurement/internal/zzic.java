// Stands in for Play services measurement's shrunk service holder: zzaW() is its log, whose levels write to android.util.Log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzic {
    /** One log level. */
    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "FA", message);
        }
    }

    /** The log, by level. */
    public static final class Logger {
        public Level zzb() { return new Level(Log.ERROR); }
        public Level zze() { return new Level(Log.WARN); }
    }

    private final Logger logger = new Logger();

    public Logger zzaW() {
        return logger;
    }
}
