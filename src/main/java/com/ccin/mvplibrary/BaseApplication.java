/*
 * Creates one ActivityManager in onCreate and registers it for lifecycle callbacks;
 * getActivityManager returns null until onCreate has run.
 */
package com.ccin.mvplibrary;

import android.app.Application;

public class BaseApplication extends Application {

    private static ActivityManager activityManager;

    public static ActivityManager getActivityManager() {
        return activityManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager = new ActivityManager();
        registerActivityLifecycleCallbacks(activityManager);
    }
}
