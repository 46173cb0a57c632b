/*
 * Connects LiveTest_Activity's title view and bridge web view from a root view and sends
 * back-button clicks to its onClick; unbind clears those fields and detaches the listener, and it
 * throws if it is called a second time.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syrono.cloud.R;

public class LiveTest_Activity_ViewBinding implements Unbinder {
    private LiveTest_Activity target;

    /**
     * Kept only so unbind can remove the click listener from the back button.
     */
    private View view7f0a04ee;

    public LiveTest_Activity_ViewBinding(LiveTest_Activity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LiveTest_Activity_ViewBinding(final LiveTest_Activity target, View source) {
        this.target = target;

        View view;
        // Throws if either view is missing or has another type, naming the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BridgeWebView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view7f0a04ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveTest_Activity target = this.target;
        // The cleared target marks an earlier unbind, so a repeat call throws instead of touching
        // views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mWebview = null;

        view7f0a04ee.setOnClickListener(null);
        view7f0a04ee = null;
    }
}
