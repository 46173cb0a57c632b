/*
 * Binds the four views of a message row to MessageCenter_Adapter.ViewHolder. The constructor looks
 * up each view by id in the row view and stores it, and unbind nulls them all.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MessageCenter_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageCenter_Adapter.ViewHolder target;

  public MessageCenter_Adapter$ViewHolder_ViewBinding(MessageCenter_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.message_center_item_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.message_center_item_time, "field 'time'", TextView.class);
    // unread uses findRequiredView, which only requires the id to exist and keeps the view as a
    // plain View with no class check.
    target.unread = Utils.findRequiredView(source, R.id.message_center_item_unread, "field 'unread'");
    target.content = Utils.findRequiredViewAsType(source, R.id.message_center_item_content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCenter_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, since target is already null.
    this.target = null;

    target.title = null;
    target.time = null;
    target.unread = null;
    target.content = null;
  }
}
