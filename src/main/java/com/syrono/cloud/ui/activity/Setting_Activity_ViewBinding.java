/*
 * Connects Setting_Activity to its layout by looking up views in a root view, filling the eight
 * view fields and sending every listed clickable view to target.onClick through a debouncing
 * listener. The constructor must run before the activity touches those fields. unbind reverses
 * each step, and it may be called only once.
 */
package com.syrono.cloud.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Setting_Activity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a second call.
   */
  private Setting_Activity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; most of them are not
   * fields on the target.
   */
  private View logoutView;
  private View titleBackView;
  private View avatarLayoutView;
  private View nicknameLayoutView;
  private View pwdLayoutView;
  private View msgLayoutView;
  private View feedbackLayoutView;
  private View checkVersionLayoutView;
  private View clearCacheLayoutView;
  private View personalInfoManifestView;
  private View shareInfoManifestView;

  public Setting_Activity_ViewBinding(Setting_Activity target) {
    // The decor view is used as the root, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public Setting_Activity_ViewBinding(final Setting_Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text is used in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_name, "field 'mTitle'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.setting_avatar, "field 'mAvatar'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.setting_nickname, "field 'mNickname'", TextView.class);
    target.mOrganization = Utils.findRequiredViewAsType(source, R.id.setting_organization, "field 'mOrganization'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'mVersion'", TextView.class);
    target.mMsg = Utils.findRequiredViewAsType(source, R.id.setting_msg, "field 'mMsg'", CheckBox.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'mClearCache'", TextView.class);
    // The logout button is both a field and a click source, so it is found once, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = Utils.castView(view, R.id.setting_logout, "field 'mLogout'", Button.class);
    logoutView = view;
    // Taps are debounced, so rapid repeat clicks do not reach onClick twice; every listener
    // forwards the clicked view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views used only for clicks are looked up without a type check, since only setOnClickListener
    // is called on them.
    view = Utils.findRequiredView(source, R.id.titlebar_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_avatar_layout, "method 'onClick'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_nickname_layout, "method 'onClick'");
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_pwd_layout, "method 'onClick'");
    pwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_msg_layout, "method 'onClick'");
    msgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Routed to the same onClick as the others; what happens there depends on its switch cases.
    view = Utils.findRequiredView(source, R.id.setting_feedback_layout, "method 'onClick'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_check_version_layout, "method 'onClick'");
    checkVersionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache_layout, "method 'onClick'");
    clearCacheLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_manifest, "method 'onClick'");
    personalInfoManifestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_info_manifest, "method 'onClick'");
    shareInfoManifestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Setting_Activity target = this.target;
    // A second call throws; the target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views after unbinding.
    target.mTitle = null;
    target.mAvatar = null;
    target.mNickname = null;
    target.mOrganization = null;
    target.mVersion = null;
    target.mMsg = null;
    target.mClearCache = null;
    target.mLogout = null;

    // Removing each listener breaks the link from the view to an anonymous listener that holds the
    // target.
    logoutView.setOnClickListener(null);
    logoutView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    pwdLayoutView.setOnClickListener(null);
    pwdLayoutView = null;
    msgLayoutView.setOnClickListener(null);
    msgLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
    checkVersionLayoutView.setOnClickListener(null);
    checkVersionLayoutView = null;
    clearCacheLayoutView.setOnClickListener(null);
    clearCacheLayoutView = null;
    personalInfoManifestView.setOnClickListener(null);
    personalInfoManifestView = null;
    shareInfoManifestView.setOnClickListener(null);
    shareInfoManifestView = null;
  }
}
