/*
 * Counts started activities: onActivityStarted and onActivityStopped raise and lower a counter,
 * and the foreground flag makes each switch notify the listeners only once. One instance per
 * Application is kept statically: init registers it with the application, and get returns it or
 * throws if init was never called. Listeners are kept in a copy-on-write list, so adding or
 * removing one during a notification does not disturb the loop.
 */
package com.syrono.cloud.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the whole app goes to the background (its last started activity stops) and comes
 * back, on the main thread. A configuration change (rotation) does not count.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Shared by init and get; it is replaced when init is called with a different Application.
     */
    private static ForegroundCallbacks instance;

    private final Application application;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Activities started and not yet stopped; starts at 0.
     */
    private int startedCount = 0;
    private boolean foreground = false;

    private ForegroundCallbacks(Application application) {
        this.application = application;
    }

    public static ForegroundCallbacks init(Application application) {
        // Calling init again with the same application returns the existing instance without
        // registering it a second time, so each event is counted once.
        if (instance == null || instance.application != application) {
            instance = new ForegroundCallbacks(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static ForegroundCallbacks get() {
        if (instance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised: call init(Application) first");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Only the first start after going to the background notifies; a second activity opening
        // over the first just raises the count to 2.
        if (!foreground) {
            foreground = true;
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // During a rotation the stopping activity is changing configuration, so listeners are not
        // told. The recreated activity's start then finds foreground still true and stays silent
        // as well.
        if (startedCount == 0 && foreground && !activity.isChangingConfigurations()) {
            foreground = false;
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
