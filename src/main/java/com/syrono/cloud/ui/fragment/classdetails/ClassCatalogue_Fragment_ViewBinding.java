/*
 * ButterKnife binding that looks up the fragment's RecyclerView in the inflated view and assigns
 * it, then clears the field on unbind.
 */
package com.syrono.cloud.ui.fragment.classdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrono.cloud.R;

public class ClassCatalogue_Fragment_ViewBinding implements Unbinder {
  private ClassCatalogue_Fragment target;

  public ClassCatalogue_Fragment_ViewBinding(ClassCatalogue_Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.classcatalogue_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClassCatalogue_Fragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
