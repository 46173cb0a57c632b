/*
 * Callback contract reporting a click on a list item's position and data.
 */
package com.syrono.cloud.ui.adapter.listener;

public interface ItemClickListener<T> {//条目点击事件

    void onItemClick(int position, T data);
}
