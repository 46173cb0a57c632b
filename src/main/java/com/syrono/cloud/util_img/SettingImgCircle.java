package com.syrono.cloud.util_img;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Rounds a view itself by clipping it to its outline, so it works whatever the view draws.
 */
public class SettingImgCircle {

    /**
     * @param radius corner radius in px
     */
    public static void setImageViewCircle(ImageView view, float radius) {
        clip(view, radius);
    }

    /**
     * @param radius corner radius in px; a negative value makes a full circle (oval)
     */
    public static void setObjectViewCircle(View view, int radius) {
        clip(view, radius);
    }

    private static void clip(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (radius < 0) {
                    outline.setOval(0, 0, v.getWidth(), v.getHeight());
                } else {
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            }
        });
        view.setClipToOutline(true);
    }
}
