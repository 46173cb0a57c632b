/*
 * Each onCreateView makes a fresh presenter, so a view rebuilt from the back stack gets a new one.
 * onDestroyView detaches it and dismisses any loading dialog before BaseFragment unbinds the
 * views.
 */
package com.ccin.mvplibrary.mvp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccin.mvplibrary.base.BaseFragment;
import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;

/**
 * BaseFragment with a presenter: created and attached before the view is inflated, detached
 * with the view.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {

    protected P mPresenter;
    private Dialog mDialog;

    protected abstract P createPresent();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresenter = createPresent();
        if (mPresenter != null) {
            // The subclass must implement BaseView, or this cast throws ClassCastException.
            mPresenter.attachView((BaseView) this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Dismissed here so the dialog does not stay on screen after the fragment's view is gone.
        hideLoadingDialog();
        super.onDestroyView();
    }

    public void showLoadingDialog() {
        hideLoadingDialog();
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        mDialog = MvpActivity.createLoadingDialog(requireActivity());
        mDialog.show();
    }

    public void hideLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
