/*
 * Connects MessageCenter_Activity's annotated fields to views in its layout and forwards clicks on
 * six views to its onClick. unbind then undoes all of this. The constructor looks up each id under
 * the given root view and assigns typed fields on the activity. It also keeps its own reference to
 * every clickable view so unbind can detach that view's listener later. unbind works once, and a
 * second call throws.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MessageCenter_Activity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as released.
   */
  private MessageCenter_Activity target;

  /**
   * Kept only so unbind can remove the click listener from this view, as are the other View fields
   * below.
   */
  private View mRightView;

  private View mMsgSystemView;

  private View mMsgBusinessView;

  private View mMsgTestView;

  private View mMsgTrainView;

  private View mTitlebarBackView;

  public MessageCenter_Activity_ViewBinding(MessageCenter_Activity target) {
    // Without an explicit root, the activity's whole window decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenter_Activity_ViewBinding(final MessageCenter_Activity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup fails with the quoted field description if the id is absent from
    // the layout.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the same
    // object feeds the field and the listener.
    view = Utils.findRequiredView(source, R.id.titlebar_button_right, "field 'mRight' and method 'onClick'");
    target.mRight = Utils.castView(view, R.id.titlebar_button_right, "field 'mRight'", TextView.class);
    mRightView = view;
    // The debouncing listener drops clicks that arrive in quick succession. It then passes the
    // view to onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.view_data, "field 'mNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.msgcenter_system, "field 'mMsgSystem' and method 'onClick'");
    target.mMsgSystem = Utils.castView(view, R.id.msgcenter_system, "field 'mMsgSystem'", TextView.class);
    mMsgSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgcenter_business, "field 'mMsgBusiness' and method 'onClick'");
    target.mMsgBusiness = Utils.castView(view, R.id.msgcenter_business, "field 'mMsgBusiness'", TextView.class);
    mMsgBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgcenter_test, "field 'mMsgTest' and method 'onClick'");
    target.mMsgTest = Utils.castView(view, R.id.msgcenter_test, "field 'mMsgTest'", TextView.class);
    mMsgTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgcenter_train, "field 'mMsgTrain' and method 'onClick'");
    target.mMsgTrain = Utils.castView(view, R.id.msgcenter_train, "field 'mMsgTrain'", TextView.class);
    mMsgTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.messagecenter_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The back button has no field on the activity, so only its listener is bound and tracked.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    mTitlebarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenter_Activity target = this.target;
    // Reading target and then clearing it makes a second unbind fail at once instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields inside the activity sees null.
    target.mTitle = null;
    target.mRight = null;
    target.mNoData = null;
    target.mMsgSystem = null;
    target.mMsgBusiness = null;
    target.mMsgTest = null;
    target.mMsgTrain = null;
    target.mRecyclerView = null;

    // Each tracked view loses its listener, which holds the activity through the captured target,
    // before the reference is dropped.
    mRightView.setOnClickListener(null);
    mRightView = null;
    mMsgSystemView.setOnClickListener(null);
    mMsgSystemView = null;
    mMsgBusinessView.setOnClickListener(null);
    mMsgBusinessView = null;
    mMsgTestView.setOnClickListener(null);
    mMsgTestView = null;
    mMsgTrainView.setOnClickListener(null);
    mMsgTrainView = null;
    mTitlebarBackView.setOnClickListener(null);
    mTitlebarBackView = null;
  }
}
