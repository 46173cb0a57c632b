/*
 * Connects a ClassDetails_Activity to its layout: the constructor looks up each required view
 * under a root view, stores it in the activity's fields, and attaches click listeners that all
 * forward to target.onClick, while unbind reverses that work. Every view that gets a listener is
 * also kept in a private field of this binder, because unbind needs those references to detach the
 * listeners later. The binder holds the activity in target from construction until unbind, which
 * may run only once; a second call throws. The activity's view fields are filled only between
 * construction and unbind.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;
import com.syrono.cloud.widget.CustomVideoPlayer;

/**
 * Implements ButterKnife's Unbinder so the owner can release all of these bindings through one
 * unbind call.
 */
public class ClassDetails_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ClassDetails_Activity target;

  /**
   * This field and the nine below keep each view that received a click listener, only so unbind
   * can remove that listener; views that are stored only in the activity are not kept here.
   */
  private View view2131362031;

  private View view2131362029;

  private View view2131362032;

  private View view2131362035;

  private View view2131362034;

  private View view2131362041;

  private View view2131362043;

  private View view2131362042;

  private View view2131363054;

  private View view2131363157;

  public ClassDetails_Activity_ViewBinding(ClassDetails_Activity target) {
    // Uses the activity window's decor view as the root, so every id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views in a fixed order; each required lookup throws if the id is missing or, for
   * typed lookups, if the view has another class, and the quoted description names the field or
   * method in that error, so a layout change fails here rather than later in the activity.
   */
  public ClassDetails_Activity_ViewBinding(final ClassDetails_Activity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener only.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.classdetails_tab_group, "field 'group'", RadioGroup.class);
    target.layoutThree = Utils.findRequiredViewAsType(source, R.id.classvaluation_layout_bottom, "field 'layoutThree'", LinearLayout.class);
    // For a view that is both a field and a click target, the untyped lookup comes first so the
    // same View can be cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.classdetails_bottom_three_layout, "field 'layoutActiveComment' and method 'onClick'");
    target.layoutActiveComment = Utils.castView(view, R.id.classdetails_bottom_three_layout, "field 'layoutActiveComment'", RelativeLayout.class);
    view2131362031 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one is done;
    // every listener in this constructor forwards to the same target.onClick with the clicked view
    // as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.classdetails_bottom_one_layout, "field 'layoutOne'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.classdetails_bottom_one_bt_state, "field 'mBt_Study' and method 'onClick'");
    target.mBt_Study = Utils.castView(view, R.id.classdetails_bottom_one_bt_state, "field 'mBt_Study'", TextView.class);
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.classdetails_bottom_two_layout, "field 'layoutTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.classdetails_bottom_two_bt_state, "field 'mBt_two' and method 'onClick'");
    target.mBt_two = Utils.castView(view, R.id.classdetails_bottom_two_bt_state, "field 'mBt_two'", TextView.class);
    view2131362032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleClass = Utils.findRequiredViewAsType(source, R.id.classdetails_title, "field 'mTitleClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.classdetails_img, "field 'mImg' and method 'onClick'");
    target.mImg = Utils.castView(view, R.id.classdetails_img, "field 'mImg'", ImageView.class);
    view2131362035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXfen = Utils.findRequiredViewAsType(source, R.id.classdetails_txt_min, "field 'mXfen'", TextView.class);
    target.mXShi = Utils.findRequiredViewAsType(source, R.id.classdetails_txt_time, "field 'mXShi'", TextView.class);
    target.mTeacher = Utils.findRequiredViewAsType(source, R.id.classdetails_txt_zj, "field 'mTeacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.classdetails_bt_collect, "field 'mCollect' and method 'onClick'");
    target.mCollect = Utils.castView(view, R.id.classdetails_bt_collect, "field 'mCollect'", ImageView.class);
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLearned = Utils.findRequiredViewAsType(source, R.id.classdetails_txt_look, "field 'mLearned'", TextView.class);
    target.mPingfen = Utils.findRequiredViewAsType(source, R.id.classdetails_txt_pingfen, "field 'mPingfen'", TextView.class);
    target.ratingBar_me = Utils.findRequiredViewAsType(source, R.id.view_comment_ratingbar, "field 'ratingBar_me'", RatingBar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.view_comment_input_desc, "field 'input'", EditText.class);
    // The scroll view and video player are bound as fields only and get no listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.classdetails_nestedscrollview, "field 'scrollView'", NestedScrollView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.classdetails_player, "field 'detailPlayer'", CustomVideoPlayer.class);
    // The three tab views and the back and comment buttons get listeners but no activity field, so
    // these lookups only feed the stored view references.
    view = Utils.findRequiredView(source, R.id.classdetails_tab_one, "method 'onClick'");
    view2131362041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classdetails_tab_two, "method 'onClick'");
    view2131362043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.classdetails_tab_three, "method 'onClick'");
    view2131362042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    view2131363054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_comment_bt, "method 'onClick'");
    view2131363157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // activity while any later unbind call sees null and throws.
    ClassDetails_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout; activity code that
    // reads them after this point gets null.
    target.mTitle = null;
    target.group = null;
    target.layoutThree = null;
    target.layoutActiveComment = null;
    target.layoutOne = null;
    target.mBt_Study = null;
    target.layoutTwo = null;
    target.mBt_two = null;
    target.mTitleClass = null;
    target.mImg = null;
    target.mXfen = null;
    target.mXShi = null;
    target.mTeacher = null;
    target.mCollect = null;
    target.mLearned = null;
    target.mPingfen = null;
    target.ratingBar_me = null;
    target.input = null;
    target.scrollView = null;
    target.detailPlayer = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target, and nulling the binder's field drops its own view reference.
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    view2131362035.setOnClickListener(null);
    view2131362035 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
    view2131362041.setOnClickListener(null);
    view2131362041 = null;
    view2131362043.setOnClickListener(null);
    view2131362043 = null;
    view2131362042.setOnClickListener(null);
    view2131362042 = null;
    view2131363054.setOnClickListener(null);
    view2131363054 = null;
    view2131363157.setOnClickListener(null);
    view2131363157 = null;
  }
}
