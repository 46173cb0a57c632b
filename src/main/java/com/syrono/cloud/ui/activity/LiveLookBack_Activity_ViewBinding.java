/*
 * Connects LiveLookBack_Activity's view fields to views in a root view and sends clicks on the two
 * tab buttons and the back button to the activity's onClick. The constructor finds each view by
 * id, checks its type, and keeps the clickable views so that unbind can detach their listeners
 * later. unbind clears the activity's fields and those listeners, and it throws if it is called a
 * second time.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;

public class LiveLookBack_Activity_ViewBinding implements Unbinder {
    private LiveLookBack_Activity target;

    /**
     * These views are stored only so unbind can remove the listeners set on them.
     */
    private View view7f0a04ba;
    private View view7f0a04be;
    private View view7f0a04ee;

    public LiveLookBack_Activity_ViewBinding(LiveLookBack_Activity target) {
        // With no root given, the window's decor view is searched, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LiveLookBack_Activity_ViewBinding(final LiveLookBack_Activity target, View source) {
        this.target = target;

        View view;
        // If the view is missing or has the wrong type, an exception is thrown, and the
        // description string names the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.livelookback_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mDetails = Utils.findRequiredViewAsType(source, R.id.livelookback_details, "field 'mDetails'", TextView.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.livelookback_player, "field 'player'", StandardGSYVideoPlayer.class);
        // bt1 is both a field and a click source, so it is looked up once, cast for the field, and
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.tab_title_one, "field 'bt1' and method 'onClick'");
        target.bt1 = Utils.castView(view, R.id.tab_title_one, "field 'bt1'", RadioButton.class);
        view7f0a04ba = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, then calls the shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_title_two, "field 'bt2' and method 'onClick'");
        target.bt2 = Utils.castView(view, R.id.tab_title_two, "field 'bt2'", RadioButton.class);
        view7f0a04be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // bt3 is bound without a listener, in line with the activity's @OnClick list, which does
        // not include it.
        target.bt3 = Utils.findRequiredViewAsType(source, R.id.tab_title_three, "field 'bt3'", RadioButton.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.livelookback_scorllview, "field 'scrollView'", NestedScrollView.class);
        // The back button has no field; it is bound only for its click.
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
        LiveLookBack_Activity target = this.target;
        // The target is the marker for whether binding is still active, so a second unbind fails
        // instead of dereferencing cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mRecyclerView = null;
        target.mDetails = null;
        target.player = null;
        target.bt1 = null;
        target.bt2 = null;
        target.bt3 = null;
        target.scrollView = null;

        // Clearing the listeners drops their references to the activity held through the captured
        // target.
        view7f0a04ba.setOnClickListener(null);
        view7f0a04ba = null;
        view7f0a04be.setOnClickListener(null);
        view7f0a04be = null;
        view7f0a04ee.setOnClickListener(null);
        view7f0a04ee = null;
    }
}
