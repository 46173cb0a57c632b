/*
 * Callback through which a row adapter reports a tapped row's view and its adapter position.
 */
package com.syrono.cloud.ui.adapter;

import android.view.View;

public interface RycAdptItemClickListener {
    public void onClickItem(View v, int position);
}
