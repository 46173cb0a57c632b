/*
 * Callback contract reporting a click on a child item, with group and position indices.
 */
package com.syrono.cloud.ui.adapter.listener;

public interface ChildItemClickListener<T> {//条目点击事件

    void onItemClick(int groupPosition,int position, T data);
}
