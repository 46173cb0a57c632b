/*
 * Keeps, in one list, each activity between its onActivityCreated and onActivityDestroyed
 * callbacks. finishAllActivity finishes them and empties the list; the other callbacks do nothing.
 */
package com.ccin.mvplibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live activity of the app (registered by BaseApplication), so that
 * finishAllActivity can close them all on exit.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references in creation order; an activity stays here until its destroy callback
     * removes it.
     */
    private final List<Activity> activities = new ArrayList<>();

    public void finishAllActivity() {
        // Loops over a copy so that a callback changing the list while the loop runs cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; a later destroy callback then finds nothing to remove, and
        // ArrayList.remove just returns false.
        activities.clear();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
