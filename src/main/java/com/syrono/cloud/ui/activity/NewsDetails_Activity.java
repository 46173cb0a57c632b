/*
 * Shows one news article: initData shows a loading dialog and asks the presenter for the item
 * whose id came in the "id" extra. The presenter answers through onSuccess or onFail, and both
 * hide the dialog. A reply of state 1 with code 0 and data fills the title, author and release
 * time and renders the HTML body in the web view; otherwise the server message is toasted.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBNewsDetails;
import com.syrono.cloud.contract.NewsDetailsContract;

/**
 * 资讯详情
 */
public class NewsDetails_Activity extends MvpActivity<NewsDetailsContract.NewsDetailsPresenter> implements NewsDetailsContract.INewsDetailsView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.newsdetails_title)
    TextView mTitleName;
    @BindView(R.id.newsdetails_author)
    TextView mAuthor;
    @BindView(R.id.newsdetails_release_time)
    TextView mTime;
    @BindView(R.id.newsdetails_webview)
    WebView mWebview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_newsdetails;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("资讯详情");
        showLoadingDialog();
        // The id is null if the extra is missing; it is passed to the presenter as is.
        mPresenter.getDetails(getIntent().getStringExtra("id"));
    }

    @Override
    protected NewsDetailsContract.NewsDetailsPresenter createPresenter() {
        return new NewsDetailsContract.NewsDetailsPresenter();
    }

    @OnClick(R.id.titlebar_back)
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            finish();
        }
    }

    @Override
    public void onSuccess(int state, Object result) {
        hideLoadingDialog();
        // Only state 1 is handled; any other state just closes the dialog.
        if (state == 1) {
            // Unchecked cast: for state 1 the presenter must send a BaseResult holding
            // TBNewsDetails, or a ClassCastException is thrown here or when the data is read.
            BaseResult<TBNewsDetails> baseResult = (BaseResult<TBNewsDetails>) result;
            if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                TBNewsDetails details = baseResult.getData();
                mTitleName.setText(details.getTitle());
                mAuthor.setText(details.getAuthor());
                mTime.setText(details.getReleaseTime());
                // With a null base URL the page gets about:blank as its origin, so relative links
                // in the content have no server to resolve against.
                mWebview.loadDataWithBaseURL(null, details.getContent(), "text/html", "utf-8", null);
            } else {
                showToast(baseResult.getMsg());
            }
        }
    }

    @Override
    public void onFail(Throwable error) {
        hideLoadingDialog();
        // Every failure shows the same generic toast; the error itself is not shown.
        showToast("加载失败");
    }
}
