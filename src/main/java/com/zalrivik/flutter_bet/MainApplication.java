package com.zalrivik.flutter_bet;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    public static MainApplication instance;

    public static Context getApplication() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void initTiktok() {
    }
}
