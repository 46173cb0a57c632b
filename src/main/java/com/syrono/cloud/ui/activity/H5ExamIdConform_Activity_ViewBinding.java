/*
 * Connects H5ExamIdConform_Activity to its layout. It assigns three view fields by id and gives
 * four views a debouncing click listener that routes every tap to the activity's onClick. unbind
 * clears those fields and listeners in one pass and refuses to run twice.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class H5ExamIdConform_Activity_ViewBinding implements Unbinder {
  private H5ExamIdConform_Activity target;

  private View captureConformView;

  private View backView;

  private View takeView;

  private View remakeView;

  public H5ExamIdConform_Activity_ViewBinding(H5ExamIdConform_Activity target) {
    // Uses the window's decor view as the search root, so it only finds views once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public H5ExamIdConform_Activity_ViewBinding(final H5ExamIdConform_Activity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    // The exam_capture_conform view is looked up once and used both as a field and as a click
    // source. The description string is used in the failure message when the id is absent.
    view = Utils.findRequiredView(source, R.id.exam_capture_conform, "field 'captureConform' and method 'onClick'");
    target.captureConform = Utils.castView(view, R.id.exam_capture_conform, "field 'captureConform'", TextView.class);
    captureConformView = view;
    // The debouncing listener suppresses rapid repeated taps, which would otherwise start the
    // capture screen or finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.captureImg = Utils.findRequiredViewAsType(source, R.id.exam_capture_img, "field 'captureImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    // Each clickable view is kept in a field so unbind can remove its listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_capture_take, "method 'onClick'");
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exam_capture_remake, "method 'onClick'");
    remakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    H5ExamIdConform_Activity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.captureConform = null;
    target.captureImg = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    captureConformView.setOnClickListener(null);
    captureConformView = null;
    backView.setOnClickListener(null);
    backView = null;
    takeView.setOnClickListener(null);
    takeView = null;
    remakeView.setOnClickListener(null);
    remakeView = null;
  }
}
