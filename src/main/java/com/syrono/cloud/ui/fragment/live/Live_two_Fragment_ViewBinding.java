/*
 * Butter Knife binding for Live_two_Fragment: it assigns the required input and RecyclerView to
 * the fragment and gives the send view a debouncing click listener that forwards to onClick.
 * unbind nulls those fields, detaches the listener, and throws if it is called a second time.
 */
package com.syrono.cloud.ui.fragment.live;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Live_two_Fragment_ViewBinding implements Unbinder {
  private Live_two_Fragment target;

  /**
   * The send view is kept only here, since the fragment has no field for it, so unbind can detach
   * its listener.
   */
  private View sendView;

  public Live_two_Fragment_ViewBinding(final Live_two_Fragment target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.live_question_edittext, "field 'input'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_question_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.live_question_send, "method 'onClick'");
    sendView = view;
    // Rapid repeat clicks are dropped before they reach onClick, which limits duplicate question
    // sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Live_two_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.mRecyclerView = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
