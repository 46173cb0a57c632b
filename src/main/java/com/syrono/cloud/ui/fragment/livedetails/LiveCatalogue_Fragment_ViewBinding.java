/*
 * Binds the catalogue fragment's RecyclerView from the inflated layout and clears it on unbind.
 */
package com.syrono.cloud.ui.fragment.livedetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class LiveCatalogue_Fragment_ViewBinding implements Unbinder {
  private LiveCatalogue_Fragment target;

  public LiveCatalogue_Fragment_ViewBinding(LiveCatalogue_Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classcatalogue_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveCatalogue_Fragment target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
