package com.ccin.mvplibrary.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ccin.mvplibrary.base.BasePresenter;
import com.ccin.mvplibrary.base.BaseView;
import com.syrono.cloud.R;

import java.util.Objects;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets getLayoutId() as the content, binds it with ButterKnife, creates and attaches
 * the presenter, then calls initData. Messages sent through mHandler arrive in handlerMsg on the
 * main thread.
 */
public abstract class MvpActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    protected Context context;
    protected Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        handlerMsg(msg);
        return true;
    });
    private Unbinder unbinder;
    private Dialog mDialog;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        context = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((BaseView) this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mHandler.removeCallbacksAndMessages(null);
        hideLoadingDialog();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void handlerMsg(Message msg) {
    }

    /**
     * Stand-ins for screens that mark the view callbacks with @Override while implementing only
     * BaseView; those screens override them.
     */
    public void onSuccess(int type, Object data) {
    }

    public void onFail(Throwable e) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * @param text shown in place of the layout's own text, e.g. "下载中..."
     */
    public void showLoadingDialog(String text) {
        hideLoadingDialog();
        mDialog = createLoadingDialog(this);
        if (text != null) {
            loadingDialogRefreshText(text);
        }
        mDialog.show();
    }

    public void loadingDialogRefreshText(String text) {
        if (mDialog != null) {
            TextView loadText = mDialog.findViewById(R.id.load_text);
            loadText.setText(text);
        }
    }

    public void hideLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * The same dialog as StudyProgressUtil's: not cancelable, on a transparent window.
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
}
