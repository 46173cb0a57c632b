package com.ccin.mvplibrary.base;

/**
 * Marker for the view side of a presenter. The contracts' I*View<T> interfaces add their own
 * onSuccess/onFail.
 */
public interface BaseView {
}
