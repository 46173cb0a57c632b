// Stand-in for donkingliang's ImageSelector (image picker). There is no gallery or camera in this
// JVM, so the picker screen is left out and the pick is given beforehand: set
// ImageSelector.nextPick to an image path, then start(activity, requestCode) answers, on the next
// main-loop turn, with the activity's onActivityResult(requestCode, RESULT_OK, data) where data's
// "select_result" is that one path (single pick; crop, camera and preview options take no part).
// With no nextPick set it answers RESULT_CANCELED with no data, as when the user backs out.
// nextPick is used once.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";

    /** The path the next start() picks; null means the user cancels. */
    public static volatile String nextPick;

    public static Builder builder() {
        return new Builder();
    }

    /** Drops the picker's cached camera/crop images; the stand-in makes none. */
    public static void clearCache(Context context) {
    }

    public static class Builder {
        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setCropRatio(float ratio) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            String path = nextPick;
            nextPick = null;
            Intent data = null;
            if (path != null) {
                ArrayList<String> images = new ArrayList<>();
                images.add(path);
                data = new Intent().putStringArrayListExtra(SELECT_RESULT, images);
            }
            int resultCode = data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
            Intent result = data;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    // onActivityResult is protected: called as the framework would
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, result);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException
                            ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
