/*
 * Drives a first launch end to end. The backend address goes into a system property before any
 * activity exists. The test then builds the splash screen, waits for the agreement popup, confirms
 * it, and builds whatever activity the splash started. Each capture goes through show(), which
 * numbers its file from the shared shot counter, so the files sort in the order the screens
 * appeared.
 */
package com.syrono.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import com.syrono.cloud.pop.Pop_Install_agreement;
import com.syrono.cloud.ui.activity.Splash_Activity;
import com.syrono.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README: mvn -B -ntp test -Dtest=AppStart): the host's part and no more. Starts the backend
 * stand-in, points the app at it, launches the launcher activity under Robolectric and lets the clock run;
 * each screen the app shows is printed (its texts) and saved as target/screens/NN-name.png. As a first-time
 * user it taps 同意 on the agreement popup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Incremented before use, so the first screen is saved as 01-splash.png.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        BackendServer server = BackendServer.start(0);
        System.setProperty("app.baseUrl", server.baseUrl());
        try {
            Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            show("splash", splash.getWindow().getDecorView());
            // Fails the test if the popup's static field is still null after 3 s of looper steps.
            AppTestSupport.waitFor(() -> Pop_Install_agreement.popupWindow != null, 3000);
            PopupWindow popup = Pop_Install_agreement.popupWindow;
            show("agreement", popup.getContentView().getRootView());
            popup.getContentView().findViewById(R.id.splash_pop_bt_sure).performClick();
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity login = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The condition is already true, so this runs a single 20 ms main-looper step and
            // returns at once, not after 500 ms.
            AppTestSupport.waitFor(() -> true, 500);
            show("login", login.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Rebuilds the class from the intent's component name so Robolectric creates the exact
            // screen the app asked for.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(String name, View root) throws IOException {
        String file = String.format("target/screens/%02d-%s.png", ++shot, name);
        System.out.println("== " + name + " (" + file + ")\n" + AppTestSupport.texts(root));
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // The height is kept at 1 or more because a bitmap with zero height cannot be created.
        root.layout(0, 0, width, Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap starts transparent, so it is painted white before the view draws
        // on it.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
