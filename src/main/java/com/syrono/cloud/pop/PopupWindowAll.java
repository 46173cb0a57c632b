/*
 * Builds a focusable popup from the content view, centers it in the anchor's window and dims the
 * activity while the popup is open. The dismiss listener resets the window alpha to 1, so an
 * outside touch, a back press or a call to dismiss each restores full opacity.
 */
package com.syrono.cloud.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a content view as a popup in the middle of the anchor's window and dims the activity
 * behind it to bgAlpha until it is dismissed.
 */
public class PopupWindowAll {

    public PopupWindow ShowPop(View contentView, Context context, View anchor, float bgAlpha) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android versions;
        // a transparent one stays invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundAlpha(context, bgAlpha);
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(context, 1f));
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    private void setBackgroundAlpha(Context context, float alpha) {
        // Only an Activity has a window to dim, so with any other context both dimming and
        // restoring do nothing; a bgAlpha of 0.5, for example, halves the activity's opacity until
        // the popup is dismissed.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
