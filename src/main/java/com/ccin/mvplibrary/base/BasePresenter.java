package com.ccin.mvplibrary.base;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly. After detachView, getView() returns null, so a late network result is
 * dropped by the callers' null checks.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> mView;

    public void attachView(V view) {
        mView = new WeakReference<>(view);
    }

    public void detachView() {
        if (mView != null) {
            mView.clear();
            mView = null;
        }
    }

    protected V getView() {
        return mView == null ? null : mView.get();
    }
}
