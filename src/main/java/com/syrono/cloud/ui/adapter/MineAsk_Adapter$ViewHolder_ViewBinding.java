/*
 * Connects a question row holder to its views. The constructor finds six text views in the row by
 * ID and writes them into the holder's fields, which the adapter's bind step then fills. unbind
 * drops the holder reference first and then nulls every field.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class MineAsk_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private MineAsk_Adapter.ViewHolder target;

  public MineAsk_Adapter$ViewHolder_ViewBinding(MineAsk_Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that ID or the view is
    // not a TextView, so the row layout must contain all six.
    target.title = Utils.findRequiredViewAsType(source, R.id.mineask_item_title, "field 'title'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.mineask_item_livetime, "field 'liveTime'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.mineask_item_question, "field 'question'", TextView.class);
    target.questionTime = Utils.findRequiredViewAsType(source, R.id.mineask_item_question_time, "field 'questionTime'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.mineask_item_answer, "field 'answer'", TextView.class);
    target.answerInfo = Utils.findRequiredViewAsType(source, R.id.mineask_item_answer_info, "field 'answerInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    MineAsk_Adapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.liveTime = null;
    target.question = null;
    target.questionTime = null;
    target.answer = null;
    target.answerInfo = null;
  }
}
