/*
 * Generic view contract through which a presenter of type T is attached.
 */
package com.syrono.cloud.xiaoyu;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
