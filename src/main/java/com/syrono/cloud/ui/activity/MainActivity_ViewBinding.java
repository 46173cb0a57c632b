/*
 * Wires MainActivity's views. The constructor stores the bottom radio group into target.group and
 * gives each of the six buttons a debouncing click listener that forwards to target.onClick, so a
 * rapid repeated click is dropped until the main thread resets the debounce. unbind undoes this in
 * the same set of views, leaving the activity and views without references to each other.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view7f0a031d;
    private View view7f0a031c;
    private View view7f0a031e;
    private View view7f0a0321;
    private View view7f0a0320;
    private View view7f0a031f;

    /**
     * Uses the window's decor view as the root for the lookups, so it must be called after the
     * layout has been set.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the given description if the id is missing or is not a RadioGroup, so a
        // layout change fails here instead of later.
        target.group = Utils.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'group'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.main_bt_home, "method 'onClick'");
        view7f0a031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_bt_mine, "method 'onClick'");
        view7f0a031e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_bt_zb, "method 'onClick'");
        view7f0a0321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.main_bt_class, "method 'onClick'");
        view7f0a031c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_bt_train, "method 'onClick'");
        view7f0a0320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_bt_msg, "method 'onClick'");
        view7f0a031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws; target is cleared before the views so the activity is no longer
        // held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.group = null;

        // Clearing each listener drops the anonymous class's reference to the activity held by the
        // view.
        view7f0a031d.setOnClickListener(null);
        view7f0a031d = null;
        view7f0a031e.setOnClickListener(null);
        view7f0a031e = null;
        view7f0a0321.setOnClickListener(null);
        view7f0a0321 = null;
        view7f0a031c.setOnClickListener(null);
        view7f0a031c = null;
        view7f0a0320.setOnClickListener(null);
        view7f0a0320 = null;
        view7f0a031f.setOnClickListener(null);
        view7f0a031f = null;
    }
}
