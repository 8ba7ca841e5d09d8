/*
 * Loads a hot-patch resource archive into the Flutter engine's assets. After the default engine
 * setup, if the application reports an existing patch path, that path is added to the activity's
 * AssetManager through reflection, and that manager is then written into the DartExecutor's
 * private assetManager field. On create, the activity registers itself as the application's
 * current activity, which hotApplication.initso uses for toasts and permission requests.
 */
package com.mitafen.hot;

import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class hotActivity extends  FlutterActivity{

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        try {
            // The cast requires the application to extend hotApplication; if it does not, the
            // resulting ClassCastException is caught below and no patch is applied.
            String lib_asset_path = ((hotApplication) getApplication()).getLib_asset_path();
            // A null path or a missing file leaves the engine with its default assets.
            if(lib_asset_path!=null && new File(lib_asset_path).exists() ){
                DartExecutor dartExecutor = flutterEngine.getDartExecutor();
                AssetManager assetManager = getAssets();

// 通过反射把补丁资源路径加入 AssetManager
                Method method = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);

                method.invoke(assetManager, lib_asset_path);

// 获取字段并设置 assetManager 的访问权限
                Field assetManagerField = DartExecutor.class.getDeclaredField("assetManager");
                assetManagerField.setAccessible(true);
                // Any reflection failure, such as a missing addAssetPath method or assetManager
                // field, lands in the catch, which only logs it, so startup continues unpatched.
                assetManagerField.set(dartExecutor, assetManager);
                Log.e("抛出异常","执行完成");
            }
        }catch (Exception e){
            Log.e("抛出异常",String.valueOf(e));
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((hotApplication)getApplication()).setCurrentActivity(this);

    }
}
