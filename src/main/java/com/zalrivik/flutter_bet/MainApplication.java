/*
 * Concrete hotApplication that places both patch files in the app's internal files directory and,
 * after the base startup, publishes itself through a static field and ContextHolder.
 */
package com.zalrivik.flutter_bet;

import android.content.Context;
import com.mitafen.hot.hotApplication;
import holder.ContextHolder;
import java.io.File;

public class MainApplication extends hotApplication {

    public static MainApplication instance;

    public static Context getApplication() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate, so code that runs during the base startup sees instance
        // and the holder's context unset.
        instance = this;
        ContextHolder.getInstance().context = this;
    }

    @Override
    public void initLibPath() {
        setLib_so_path(new File(getFilesDir(), lib_so_name).getPath());
        setLib_asset_path(new File(getFilesDir(), lib_asset_name).getPath());
    }

    public void initTiktok() {
    }
}
