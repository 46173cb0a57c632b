/*
 * Connects LiveCourseDetailActivity's view fields and click handling to its layout through
 * ButterKnife's Unbinder contract. The constructor looks up each required view by resource id
 * under a root view, casts it to the field's declared type and writes it straight into the
 * activity. It then attaches debounced click listeners that forward to the activity's onClick.
 * unbind reverses this once: it nulls the activity's view fields and detaches the listeners, and a
 * second call throws.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syrono.cloud.R;
import com.syrono.cloud.widget.CustomVideoPlayer;

import per.wsj.library.AndRatingBar;

public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null here to detect a repeated
     * call.
     */
    private LiveCourseDetailActivity target;

    /**
     * Kept only so unbind can reach the two click-bound views again to remove their listeners;
     * neither view is stored on the activity.
     */
    private View view7f0a02cf;
    private View view7f0a04ee;

    /**
     * Uses the window's decor view as the search root, so every lookup covers the whole window;
     * the activity's content must already be set, or the first required lookup fails.
     */
    public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it and call its onClick.
     */
    public LiveCourseDetailActivity_ViewBinding(final LiveCourseDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent under source or the view has another class, so a layout change that drops or
        // retypes one of these ids fails here at bind time rather than later as a null field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.livecourse_cover, "field 'mCover'", ImageView.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.livecourse_player, "field 'mPlayer'", CustomVideoPlayer.class);
        target.mCourseTitle = Utils.findRequiredViewAsType(source, R.id.livecourse_title, "field 'mCourseTitle'", TextView.class);
        target.mCourseInfo = Utils.findRequiredViewAsType(source, R.id.livecourse_info, "field 'mCourseInfo'", TextView.class);
        target.mCourseScore = Utils.findRequiredViewAsType(source, R.id.livecourse_score, "field 'mCourseScore'", TextView.class);
        target.mCommentScore = Utils.findRequiredViewAsType(source, R.id.livecourse_comment_score, "field 'mCommentScore'", TextView.class);
        target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.livecourse_collect_iv, "field 'mCollectIv'", ImageView.class);
        target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.livecourse_collect_tv, "field 'mCollectTv'", TextView.class);
        target.mLearned = Utils.findRequiredViewAsType(source, R.id.livecourse_learned, "field 'mLearned'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.livecourse_tablayout, "field 'mTabLayout'", XTabLayout.class);
        // Bound without a type check, so the field only gets a plain View; mComment below is bound
        // the same way.
        target.mIntroduction = Utils.findRequiredView(source, R.id.livecourse_introduction, "field 'mIntroduction'");
        target.mRycDirectory = Utils.findRequiredViewAsType(source, R.id.livecourse_ryc_directory, "field 'mRycDirectory'", RecyclerView.class);
        target.mComment = Utils.findRequiredView(source, R.id.livecourse_comment, "field 'mComment'");
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.livecourse_comment_count, "field 'mCommentCount'", TextView.class);
        target.mCommentRatingBar = Utils.findRequiredViewAsType(source, R.id.livecourse_comment_ratingbar, "field 'mCommentRatingBar'", AndRatingBar.class);
        target.mRycComment = Utils.findRequiredViewAsType(source, R.id.livecourse_ryc_comment, "field 'mRycComment'", RecyclerView.class);
        target.mRycSimilar = Utils.findRequiredViewAsType(source, R.id.livecourse_ryc_similar, "field 'mRycSimilar'", RecyclerView.class);
        target.mSRLayout = Utils.findRequiredViewAsType(source, R.id.livecourse_srLayout, "field 'mSRLayout'", SmartRefreshLayout.class);
        target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.livecourse_bottom_container, "field 'mBottomContainer'", FrameLayout.class);
        target.mIntroductionWebView = Utils.findRequiredViewAsType(source, R.id.livecourse_introduction_webview, "field 'mIntroductionWebView'", WebView.class);
        // The collect and back views share the activity's single onClick, which must tell them
        // apart by the clicked view, for example by its id.
        view7f0a02cf = Utils.findRequiredView(source, R.id.livecourse_collect, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat tap that arrives before its re-enable runs on
        // the main thread, so a quick double tap reaches onClick once.
        view7f0a02cf.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view7f0a04ee = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view7f0a04ee.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveCourseDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind hits the null check above and throws
        // instead of running again.
        this.target = null;

        // Dropping these references lets the views be released while the activity object lives on;
        // any read of these fields after unbind yields null.
        target.mTitle = null;
        target.mCover = null;
        target.mPlayer = null;
        target.mCourseTitle = null;
        target.mCourseInfo = null;
        target.mCourseScore = null;
        target.mCommentScore = null;
        target.mCollectIv = null;
        target.mCollectTv = null;
        target.mLearned = null;
        target.mTabLayout = null;
        target.mIntroduction = null;
        target.mRycDirectory = null;
        target.mComment = null;
        target.mCommentCount = null;
        target.mCommentRatingBar = null;
        target.mRycComment = null;
        target.mRycSimilar = null;
        target.mSRLayout = null;
        target.mBottomContainer = null;
        target.mIntroductionWebView = null;

        // Removing the listener breaks the view's hold on the anonymous listener, which captures
        // the activity, and nulling the field lets this binding release the view too.
        view7f0a02cf.setOnClickListener(null);
        view7f0a02cf = null;
        view7f0a04ee.setOnClickListener(null);
        view7f0a04ee = null;
    }
}
