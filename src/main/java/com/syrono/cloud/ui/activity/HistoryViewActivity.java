/*
 * Lists the user's viewing history page by page, with pull-to-refresh and load-more. initData
 * reads the stored personId and requests page 1. Refresh restarts from page 1, and load-more asks
 * for the next page until totalPage is reached. The presenter's result arrives in onSuccess, which
 * replaces the list for a first page and appends otherwise, while onFail undoes a page increment.
 * Tapping an item opens LiveCourseDetailActivity for it.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBHistoryView;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.contract.HistoryViewPresenter;
import com.syrono.cloud.ui.adapter.HistoryView_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

public class HistoryViewActivity extends MvpActivity<HistoryViewPresenter> implements BaseView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.hisview_srlayout)
    SmartRefreshLayout mSRLayout;
    @BindView(R.id.hisview_ryc)
    RecyclerView mRyc;
    HistoryView_Adapter historyViewAdapter;
    String personId;
    /**
     * page is the last page requested and totalPage the count from the latest reply; both start at
     * 1 until a reply arrives.
     */
    int page = 1;
    int totalPage = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("历史浏览");
        personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        mSRLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with page 2 and totalPage 3 this asks for page 3. At page 3 it ends
                // the footer with no more data.
                if (page < totalPage) {
                    page++;
                    mPresenter.getHisView(personId, page);
                } else {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // totalPage is reset too, so a load-more before the refresh reply arrives reports
                // no more data.
                page = 1;
                totalPage = 1;
                mPresenter.getHisView(personId, page);
            }
        });
        // Load-more is not offered when the items do not fill the screen.
        mSRLayout.setEnableLoadMoreWhenContentNotFull(false);
        historyViewAdapter = new HistoryView_Adapter(this);
        mRyc.setLayoutManager(new LinearLayoutManager(this));
        mRyc.setAdapter(historyViewAdapter);
        historyViewAdapter.setItemClickListener((position, data) -> {
            Intent intent = new Intent(this, LiveCourseDetailActivity.class);
            intent.putExtra("id", data.getId());
            if (data.getMode().equals("1")) {
                intent.putExtra("chapterId", data.getChapterId());
            }
            startActivity(intent);
        });

        mPresenter.getHisView(personId, page);
    }


    @OnClick(R.id.titlebar_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected HistoryViewPresenter createPresenter() {
        return new HistoryViewPresenter();
    }


    public void onSuccess(int type, Object object) {
        // Both indicators are stopped on any reply, since either gesture may have started the
        // request.
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
        if (type == 1) {
            try {
                BaseResult<TBInfoPagination<TBHistoryView>> hisView = (BaseResult<TBInfoPagination<TBHistoryView>>) object;
                if (hisView.getCode() == 0) {//查询成功
                    TBInfoPagination<TBHistoryView> pagination = hisView.getData();
                    // totalPage follows each reply, so later load-more checks use the server's
                    // latest count.
                    totalPage = pagination.getTotalPage();
                    List<TBHistoryView> list = pagination.getList();
                    if (pagination.getFirstPage()) {//首页直接替换数据
                        // A null list on the first page leaves the current items shown, while a
                        // later page passes its list to addData as it is.
                        if (list != null) {
                            historyViewAdapter.setData(list);
                        }
                    } else {//非首页追加数据
                        historyViewAdapter.addData(list);
                    }

                } else {
                    showToast(hisView.getMsg());
                }
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
    }

    public void onFail(Throwable e) {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again. For example, a failed request for page 3 sets page back to 2.
        if (page > 1) {
            page--;
        }
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
    }
}
