/*
 * Connects Live_Activity's views from a root view and sends clicks from six views to its onClick:
 * the three tab buttons, the sign button, the back button, and the likes view. Each clickable view
 * is kept in a field so that unbind can later remove its listener. mBt_vote and ksgLikeView are
 * bound as fields only, and the back button and likes view are bound for clicks only. unbind nulls
 * the activity's fields, detaches every listener, and throws on a second call.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kaisengao.likeview.like.KsgLikeView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syrono.cloud.R;

public class Live_Activity_ViewBinding implements Unbinder {
    private Live_Activity target;

    /**
     * Six stored views, one for each click binding, used only by unbind.
     */
    private View view7f0a04ba;
    private View view7f0a04be;
    private View view7f0a04bc;
    private View view7f0a029f;
    private View view7f0a04ee;
    private View view7f0a02b9;

    public Live_Activity_ViewBinding(Live_Activity target) {
        // With no root given, the window's decor view is searched, so the content view must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public Live_Activity_ViewBinding(final Live_Activity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type throws, with the description string naming
        // the field.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'mTitleName'", TextView.class);
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.live_videoview, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
        view = Utils.findRequiredView(source, R.id.tab_title_one, "field 'bt1' and method 'onClick'");
        target.bt1 = Utils.castView(view, R.id.tab_title_one, "field 'bt1'", RadioButton.class);
        view7f0a04ba = view;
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
        // Unlike on the look-back screen, bt3 here is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.tab_title_three, "field 'bt3' and method 'onClick'");
        target.bt3 = Utils.castView(view, R.id.tab_title_three, "field 'bt3'", RadioButton.class);
        view7f0a04bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sign button is needed both as an ImageView field and as a click source, so it is
        // found once and cast.
        view = Utils.findRequiredView(source, R.id.live_hd_bt_sign, "field 'mBt_Sign' and method 'onClick'");
        target.mBt_Sign = Utils.castView(view, R.id.live_hd_bt_sign, "field 'mBt_Sign'", ImageView.class);
        view7f0a029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The vote image and the like view get no listener here, so their clicks are not routed to
        // onClick.
        target.mBt_vote = Utils.findRequiredViewAsType(source, R.id.live_vote, "field 'mBt_vote'", ImageView.class);
        target.ksgLikeView = Utils.findRequiredViewAsType(source, R.id.live_favor, "field 'ksgLikeView'", KsgLikeView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
        view7f0a04ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The likes view is bound only for clicks; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.live_likes, "method 'onClick'");
        view7f0a02b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        Live_Activity target = this.target;
        // A null target means unbind already ran; failing here avoids clearing the listeners
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mTitleName = null;
        target.detailPlayer = null;
        target.bt1 = null;
        target.bt2 = null;
        target.bt3 = null;
        target.mBt_Sign = null;
        target.mBt_vote = null;
        target.ksgLikeView = null;

        // Every stored view has its listener removed and is then dropped, so nothing keeps a
        // reference to the activity through these click handlers.
        view7f0a04ba.setOnClickListener(null);
        view7f0a04ba = null;
        view7f0a04be.setOnClickListener(null);
        view7f0a04be = null;
        view7f0a04bc.setOnClickListener(null);
        view7f0a04bc = null;
        view7f0a029f.setOnClickListener(null);
        view7f0a029f = null;
        view7f0a04ee.setOnClickListener(null);
        view7f0a04ee = null;
        view7f0a02b9.setOnClickListener(null);
        view7f0a02b9 = null;
    }
}
