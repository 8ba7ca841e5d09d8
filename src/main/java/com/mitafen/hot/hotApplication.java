/*
 * Base Application that prepares a patched Flutter library before the engine starts. onCreate
 * first calls the subclass's initLibPath, which fills the so and asset path fields. It then builds
 * a FlutterInjector around a custom AppFlutterLoader and a cached thread pool, replaces any
 * existing injector and starts loader initialization. initso copies the patch library from
 * external storage into the directory of the internal so path when it is not already there, and
 * first requests storage permissions through the current activity if they are missing.
 */
package com.mitafen.hot;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.core.app.ActivityCompat;

import callbacks.TaskCallback;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.AppFlutterLoader;
import loader.LoaderThreadFactory;

import tasks.FileCopyTask;

public abstract class hotApplication extends Application {
    /**
     * Subclasses must set libSoPath and libAssetPath here, because onCreate calls this before
     * anything reads them.
     */
    public abstract void initLibPath();
    /**
     * initso relies on libSoPath ending in a separator followed by this name when it cuts out the
     * directory.
     */
    static  public  String lib_so_name="libapp_fix.so";
    static  public  String lib_asset_name="hotpatch-resource.zip";
    /**
     * Set by hotActivity.onCreate and null until such an activity exists; initso passes it to
     * Toast and to requestPermissions.
     */
    public Activity currentActivity=null;
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public String getLib_so_path() {
        return libSoPath;
    }

    public void setLib_so_path(String lib_so_path) {
        this.libSoPath = lib_so_path;
    }

    public String getLib_asset_path() {
        return libAssetPath;
    }

    public void setLib_asset_path(String lib_asset_path) {
        this.libAssetPath = lib_asset_path;
    }

    public String libSoPath="";
    public String libAssetPath="";


    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();

        initLibPath();

        FlutterJNI.Factory flutterJNIFactory = new FlutterJNI.Factory();
        LoaderThreadFactory threadFactory = new LoaderThreadFactory(0);
        threadFactory.threadCount = 0;
        ExecutorService EXECUTOR = Executors.newCachedThreadPool(threadFactory);
        AppFlutterLoader flutterLoader = new AppFlutterLoader(flutterJNIFactory.provideFlutterJNI(), EXECUTOR);

            File soFile = new File(getLib_so_path());
// 判断文件是否存在
        soFile.exists();

        FlutterInjector.Builder builder = new FlutterInjector.Builder()
                .setFlutterJNIFactory(flutterJNIFactory)
                .setExecutorService(EXECUTOR)
                .setFlutterLoader(flutterLoader);
        // reset runs first so that setInstance is not refused because an earlier injector was
        // already in use.
        FlutterInjector.reset();
        FlutterInjector.setInstance(builder.build());

        FlutterInjector.instance().flutterLoader().startInitialization(hotApplication.this);
    }


    public void initso() {
        // Strips the separator and file name from the end. For "/data/files/libapp_fix.so" (25
        // chars), removing 13 for the name and 1 for the slash leaves "/data/files" (11 chars). A
        // path shorter than the name makes substring throw.
        String soDirPath = getLib_so_path().substring(0, getLib_so_path().length() - hotApplication.lib_so_name.length() - 1);
        File soDir = new File(soDirPath);
        File sdcardSo = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/android_lib"
                + File.separator + hotApplication.lib_so_name);
        // An already copied library ends the method with only a toast.
        if (new File(getLib_so_path()).exists()) {
            Toast.makeText(currentActivity, "-----内置so已经存在-----", Toast.LENGTH_LONG).show();
            return;
        }
        if (sdcardSo.exists()) {
            String soName = hotApplication.lib_so_name;
            TaskCallback callback = new TaskCallback(this, 11);
            List<String> missingPermissions = new ArrayList<>();
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            for (String permission : permissions) {
                // Any result other than 0, which is PERMISSION_GRANTED, marks that permission as
                // missing.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != 0) {
                    missingPermissions.add(permission);
                }
            }
            // 缺少读写权限时先申请权限
            if (!missingPermissions.isEmpty()) {
                Toast.makeText(getApplicationContext(), "无权限", Toast.LENGTH_LONG).show();
                // The copy is not started on this path; initso has to run again after the user
                // grants access.
                ActivityCompat.requestPermissions(getCurrentActivity(), missingPermissions.toArray(new String[0]), 18);
                return;
            }
            // The copy runs on its own thread and reports to the TaskCallback built above.
            new Thread(new FileCopyTask(soDir, soName, sdcardSo, callback, 1, false)).start();
        }
    }

}
