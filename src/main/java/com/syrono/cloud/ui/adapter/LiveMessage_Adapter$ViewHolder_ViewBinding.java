/*
 * Binds the eight question-row views of a LiveMessage_Adapter.ViewHolder by id: the timestamp, the
 * reply time, and a name, message and container for each side. unbind() nulls all eight views
 * once.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveMessage_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveMessage_Adapter.ViewHolder target;

  public LiveMessage_Adapter$ViewHolder_ViewBinding(LiveMessage_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // The left-side views hold the teacher's reply and the right-side views hold the asker's
    // question, as LiveMessage_Adapter fills them.
    target.mName_left = Utils.findRequiredViewAsType(source, R.id.live_item_question_username_left, "field 'mName_left'", TextView.class);
    target.mMsg_left = Utils.findRequiredViewAsType(source, R.id.live_item_question_msg_left, "field 'mMsg_left'", TextView.class);
    target.layout_left = Utils.findRequiredViewAsType(source, R.id.live_item_question_layout_left, "field 'layout_left'", RelativeLayout.class);
    target.mName_right = Utils.findRequiredViewAsType(source, R.id.live_item_question_username_right, "field 'mName_right'", TextView.class);
    target.mMsg_right = Utils.findRequiredViewAsType(source, R.id.live_item_question_msg_right, "field 'mMsg_right'", TextView.class);
    target.layout_right = Utils.findRequiredViewAsType(source, R.id.live_item_question_layout_right, "field 'layout_right'", RelativeLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.live_item_question_time, "field 'mTime'", TextView.class);
    target.mReplyTime = Utils.findRequiredViewAsType(source, R.id.live_item_question_reply_time, "field 'mReplyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // The same holder cannot be unbound twice: the target is cleared first, and a repeat call
    // throws IllegalStateException.
    LiveMessage_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName_left = null;
    target.mMsg_left = null;
    target.layout_left = null;
    target.mName_right = null;
    target.mMsg_right = null;
    target.layout_right = null;
    target.mTime = null;
    target.mReplyTime = null;
  }
}
