/*
 * Binds SearchCourse_Activity's seven view fields from a root view and routes clicks on four views
 * to its onClick. Each lookup fails with an exception naming the field or method when the id is
 * missing or the view has the wrong type. The four clickable views are kept so that unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;
import com.syrono.cloud.widget.FlowLayout;

public class SearchCourse_Activity_ViewBinding implements Unbinder {
  private SearchCourse_Activity target;

  /**
   * Holds the expand toggle; the next three fields hold the back, reset and confirm views.
   */
  private View view7f0a043b;

  private View view7f0a0077;

  private View view7f0a0443;

  private View view7f0a0447;

  public SearchCourse_Activity_ViewBinding(SearchCourse_Activity target) {
    // Without an explicit root, the window's decor view is searched, covering the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCourse_Activity_ViewBinding(final SearchCourse_Activity target, View source) {
    this.target = target;

    View view;
    target.vHotOrganization = Utils.findRequiredViewAsType(source, R.id.search_hot_organization, "field 'vHotOrganization'", FlowLayout.class);
    target.vCourseType = Utils.findRequiredViewAsType(source, R.id.search_course_type, "field 'vCourseType'", FlowLayout.class);
    target.vBusinessType = Utils.findRequiredViewAsType(source, R.id.search_business_type, "field 'vBusinessType'", FlowLayout.class);
    target.vSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'vSearchEt'", EditText.class);
    target.vRadGroup = Utils.findRequiredViewAsType(source, R.id.search_rad_group, "field 'vRadGroup'", RadioGroup.class);
    target.vCourseMode = Utils.findRequiredViewAsType(source, R.id.search_course_mode, "field 'vCourseMode'", RadioGroup.class);
    // The expand toggle is both a bound field and a click source, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.search_course_type_expand, "field 'vKeywordsExpand' and method 'onClick'");
    target.vKeywordsExpand = Utils.castView(view, R.id.search_course_type_expand, "field 'vKeywordsExpand'", TextView.class);
    view7f0a043b = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // cannot start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view7f0a0077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_reset, "method 'onClick'");
    view7f0a0443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_sure, "method 'onClick'");
    view7f0a0447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCourse_Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vHotOrganization = null;
    target.vCourseType = null;
    target.vBusinessType = null;
    target.vSearchEt = null;
    target.vRadGroup = null;
    target.vCourseMode = null;
    target.vKeywordsExpand = null;

    // Listeners are cleared before the references are dropped, so the views no longer call the
    // released activity.
    view7f0a043b.setOnClickListener(null);
    view7f0a043b = null;
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
    view7f0a0447.setOnClickListener(null);
    view7f0a0447 = null;
  }
}
