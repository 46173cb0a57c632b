/*
 * Butter Knife binding for Live_one_Fragment. The constructor finds each required view in the
 * inflated source and assigns it to the fragment field; a view that is missing or of the wrong
 * type fails with an error naming the field. The send view gets a debouncing listener that
 * forwards to onClick, and unbind clears the fields and the listener.
 */
package com.syrono.cloud.ui.fragment.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class Live_one_Fragment_ViewBinding implements Unbinder {
  private Live_one_Fragment target;

  /**
   * Held here as well as in target.btSend, so unbind can still remove the listener after the
   * fragment's fields are nulled.
   */
  private View btSendView;

  public Live_one_Fragment_ViewBinding(final Live_one_Fragment target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.live_hd_edittext, "field 'input'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_hd_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLiveTimeOnlineCount = Utils.findRequiredViewAsType(source, R.id.live_hd_time_num_refresh, "field 'mLiveTimeOnlineCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.live_hd_send, "field 'btSend' and method 'onClick'");
    target.btSend = view;
    btSendView = view;
    // The debouncing listener drops a second click that comes before the first is handled, which
    // limits double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Live_one_Fragment target = this.target;
    // A second unbind call throws here because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.mRecyclerView = null;
    target.mLiveTimeOnlineCount = null;
    target.btSend = null;

    btSendView.setOnClickListener(null);
    btSendView = null;
  }
}
