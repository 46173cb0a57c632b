/*
 * Connects LiveDetails_Activity's view fields and click handling to its layout through
 * ButterKnife's Unbinder contract. The constructor looks up each required view under a root view
 * and writes it into the activity. Of the nine click targets, five are only listened to. The other
 * four (mCollect, layout3, mOneState and mTwoBt) are also stored as fields: each is found once and
 * then cast, so the field and the listener share one View. Every listener forwards to the
 * activity's single onClick, and unbind nulls all 24 fields, detaches the nine listeners and
 * throws if called again.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;
import com.syrono.cloud.widget.MediumBoldTextView;

import per.wsj.library.AndRatingBar;

public class LiveDetails_Activity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind treats null as already cleared.
     */
    private LiveDetails_Activity target;

    /**
     * One field per click-bound view, held so unbind can detach its listener; four of them hold
     * the same View objects that are also stored on the activity.
     */
    private View view7f0a02f3;
    private View view7f0a02f0;
    private View view7f0a02e9;
    private View view7f0a02f1;
    private View view7f0a04ee;
    private View view7f0a04bb;
    private View view7f0a04bf;
    private View view7f0a04bd;
    private View view7f0a0555;

    /**
     * Uses the window's decor view as the search root, so the activity's content must already be
     * set or the first required lookup throws.
     */
    public LiveDetails_Activity_ViewBinding(LiveDetails_Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it and calls its onClick.
     */
    public LiveDetails_Activity_ViewBinding(final LiveDetails_Activity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // under source or the view has another class, so layout and field types must stay in step.
        target.mTItle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTItle'", TextView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.livedetails_title, "field 'mTitleName'", MediumBoldTextView.class);
        target.mImg = Utils.findRequiredViewAsType(source, R.id.livedetails_img, "field 'mImg'", ImageView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.livedetails_time, "field 'mTime'", TextView.class);
        // Found untyped first so the same View can be cast into mCollect and also receive the
        // listener; the description names both uses, so a missing-id error says which field and
        // method depend on it.
        view7f0a02f3 = Utils.findRequiredView(source, R.id.livedetails_bt_collect, "field 'mCollect' and method 'onClick'");
        // castView throws if the view is not an ImageView, and that aborts the constructor before
        // the listener on the next line is attached.
        target.mCollect = Utils.castView(view7f0a02f3, R.id.livedetails_bt_collect, "field 'mCollect'", ImageView.class);
        // The debouncing listener drops a repeat tap that arrives before its re-enable runs on the
        // main thread, so a quick double tap reaches onClick once.
        view7f0a02f3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout, layout1, layout2 and layoutThree bind four separate ids; layoutThree's id has no
        // livedetails prefix, yet it must still be present in this window.
        target.layout = Utils.findRequiredViewAsType(source, R.id.livedetails_layout, "field 'layout'", LinearLayoutCompat.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.tab_title_layout_live, "field 'group'", RadioGroup.class);
        target.mliveNum = Utils.findRequiredViewAsType(source, R.id.livedetails_txt_look, "field 'mliveNum'", TextView.class);
        target.mcredits = Utils.findRequiredViewAsType(source, R.id.livedetails_txt_xuefen, "field 'mcredits'", TextView.class);
        target.mteacher = Utils.findRequiredViewAsType(source, R.id.livedetails_txt_zj, "field 'mteacher'", TextView.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_one_layout, "field 'layout1'", LinearLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_two_layout, "field 'layout2'", RelativeLayout.class);
        // Same find-then-cast pattern as mCollect, so layout3 is clickable itself and onClick
        // receives the RelativeLayout.
        view7f0a02f0 = Utils.findRequiredView(source, R.id.livedetails_bottom_three_layout, "field 'layout3' and method 'onClick'");
        target.layout3 = Utils.castView(view7f0a02f0, R.id.livedetails_bottom_three_layout, "field 'layout3'", RelativeLayout.class);
        view7f0a02f0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mOneState and mTwoBt are TextViews used as click targets; onClick receives each one as
        // its View argument.
        view7f0a02e9 = Utils.findRequiredView(source, R.id.livedetails_bottom_one_bt_state, "field 'mOneState' and method 'onClick'");
        target.mOneState = Utils.castView(view7f0a02e9, R.id.livedetails_bottom_one_bt_state, "field 'mOneState'", TextView.class);
        view7f0a02e9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a02f1 = Utils.findRequiredView(source, R.id.livedetails_bottom_two_bt_state, "field 'mTwoBt' and method 'onClick'");
        target.mTwoBt = Utils.castView(view7f0a02f1, R.id.livedetails_bottom_two_bt_state, "field 'mTwoBt'", TextView.class);
        view7f0a02f1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The countdown container and its day, hour and minute TextViews are plain lookups; none
        // of them is clickable through this binding.
        target.mSignupCountDown = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_one_layout_left, "field 'mSignupCountDown'", LinearLayout.class);
        target.mPingfen = Utils.findRequiredViewAsType(source, R.id.livedetails_txt_pingfen, "field 'mPingfen'", TextView.class);
        target.mSignupCountdownDay = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_one_time_day, "field 'mSignupCountdownDay'", TextView.class);
        target.mSignupCountdownHour = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_one_time_hours, "field 'mSignupCountdownHour'", TextView.class);
        target.mSignupCountdownMin = Utils.findRequiredViewAsType(source, R.id.livedetails_bottom_one_time_min, "field 'mSignupCountdownMin'", TextView.class);
        target.layoutThree = Utils.findRequiredViewAsType(source, R.id.classvaluation_layout_bottom, "field 'layoutThree'", LinearLayout.class);
        // The rating bar and input are handed to the activity unread; the view_comment_bt click
        // target bound below reaches the same onClick.
        target.ratingBar_me = Utils.findRequiredViewAsType(source, R.id.view_comment_ratingbar, "field 'ratingBar_me'", AndRatingBar.class);
        target.input = Utils.findRequiredViewAsType(source, R.id.view_comment_input_desc, "field 'input'", EditText.class);
        // The cast accepts the layout's player if it is a StandardGSYVideoPlayer or any subclass
        // of it.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.livedetails_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
        // The remaining five click targets are not stored on the activity; they reach it only
        // through onClick's View argument.
        view7f0a04ee = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view7f0a04ee.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three tab views get their own listeners apart from the RadioGroup stored in group,
        // so onClick receives each tab tap.
        view7f0a04bb = Utils.findRequiredView(source, R.id.tab_title_one_live, "method 'onClick'");
        view7f0a04bb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a04bf = Utils.findRequiredView(source, R.id.tab_title_two_live, "method 'onClick'");
        view7f0a04bf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a04bd = Utils.findRequiredView(source, R.id.tab_title_three_live, "method 'onClick'");
        view7f0a04bd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a0555 = Utils.findRequiredView(source, R.id.view_comment_bt, "method 'onClick'");
        view7f0a0555.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveDetails_Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind throws at the check above.
        this.target = null;

        // Clears all 24 view fields on the activity; any read of them after this yields null.
        target.mTItle = null;
        target.mTitleName = null;
        target.mImg = null;
        target.mTime = null;
        target.mCollect = null;
        target.layout = null;
        target.group = null;
        target.mliveNum = null;
        target.mcredits = null;
        target.mteacher = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.mOneState = null;
        target.mTwoBt = null;
        target.mSignupCountDown = null;
        target.mPingfen = null;
        target.mSignupCountdownDay = null;
        target.mSignupCountdownHour = null;
        target.mSignupCountdownMin = null;
        target.layoutThree = null;
        target.ratingBar_me = null;
        target.input = null;
        target.detailPlayer = null;

        // Detaching each listener drops the view's reference to the anonymous listener and,
        // through it, to the activity. The shared mCollect, layout3, mOneState and mTwoBt views
        // are still reachable through these fields even though the activity's copies were nulled
        // above.
        view7f0a02f3.setOnClickListener(null);
        view7f0a02f3 = null;
        view7f0a02f0.setOnClickListener(null);
        view7f0a02f0 = null;
        view7f0a02e9.setOnClickListener(null);
        view7f0a02e9 = null;
        view7f0a02f1.setOnClickListener(null);
        view7f0a02f1 = null;
        view7f0a04ee.setOnClickListener(null);
        view7f0a04ee = null;
        view7f0a04bb.setOnClickListener(null);
        view7f0a04bb = null;
        view7f0a04bf.setOnClickListener(null);
        view7f0a04bf = null;
        view7f0a04bd.setOnClickListener(null);
        view7f0a04bd = null;
        // Last of the nine; every click field set in the constructor is now cleared, so this
        // binding holds no views.
        view7f0a0555.setOnClickListener(null);
        view7f0a0555 = null;
    }
}
