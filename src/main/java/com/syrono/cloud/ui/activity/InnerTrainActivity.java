/*
 * Shows a paged, pull-to-refresh list of internal training courses for the signed-in person.
 * initData reads the stored personId, wires refresh and load-more to the presenter's getInnerTrain
 * with a page counter, and requests page 1. Results come back through onSuccess, which records
 * totalPage and either replaces or appends the adapter's list depending on whether the response
 * marks itself as the first page. onFail rolls the page counter back so a retried load-more asks
 * for the same page again. Tapping a course opens LiveCourseDetailActivity.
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
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.contract.InnerTrainPresenter;
import com.syrono.cloud.ui.adapter.InnerTrain_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

public class InnerTrainActivity extends MvpActivity<InnerTrainPresenter> implements BaseView {

    @BindView(R.id.innertrain_srlayout)
    SmartRefreshLayout mSRLayout;
    @BindView(R.id.innertrain_ryc)
    RecyclerView mRyc;
    @BindView(R.id.titlebar_name)
    TextView mTitle;

    InnerTrain_Adapter trainAdapter;

    /**
     * page is the last requested page and totalPage the count from the last successful response;
     * both start at 1, so load-more requests nothing until a response reports more pages.
     */
    int page = 1,totalPage = 1;
    String personId;


    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("内部培训");
        personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");

        mSRLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With totalPage 3 and page 3, no request is made and the footer switches to its
                // no-more-data state.
                if (page < totalPage) {
                    page++;
                    mPresenter.getInnerTrain(personId, page);
                } else {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting totalPage as well keeps a stale larger count from enabling load-more
                // before the new first page arrives.
                page = 1;
                totalPage = 1;
                mPresenter.getInnerTrain(personId, page);
            }
        });
        // Load-more is not offered while the list does not fill the screen.
        mSRLayout.setEnableLoadMoreWhenContentNotFull(false);

        trainAdapter = new InnerTrain_Adapter(InnerTrainActivity.this);
        mRyc.setLayoutManager(new LinearLayoutManager(InnerTrainActivity.this));
        mRyc.setAdapter(trainAdapter);
        trainAdapter.setItemClickListener((position, courseInfo) -> {
            Intent in = new Intent(this, LiveCourseDetailActivity.class);
            in.putExtra("id", courseInfo.getId());
            in.putExtra("chapterCount", courseInfo.getChapterCount());
            // chapterId is passed only for courses whose mode is "1".
            if (courseInfo.getMode().equals("1"))
                in.putExtra("chapterId", courseInfo.getChapterId());
            startActivity(in);
        });

        mPresenter.getInnerTrain(personId, page);
    }

    @OnClick({R.id.titlebar_back})
    public void OnClick(View view) {
        if (view.getId() == R.id.titlebar_back) {
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inner_train;
    }

    @Override
    protected InnerTrainPresenter createPresenter() {
        return new InnerTrainPresenter();
    }

    public void onSuccess(int type, Object o) {
        // Both indicators are finished because onSuccess cannot tell whether a refresh or a
        // load-more started the request.
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
        // Only type 1 is handled; other type codes only clear the loading UI.
        if (type == 1) {
            try {
                BaseResult<TBInfoPagination<TBCourseInfo>> baseResult = (BaseResult<TBInfoPagination<TBCourseInfo>>) o;
                if (baseResult.getCode() == 0) {
                    TBInfoPagination<TBCourseInfo> infoPagination = baseResult.getData();
                    totalPage = infoPagination.getTotalPage();
                    List<TBCourseInfo> courseList = infoPagination.getList();
                    // The server's firstPage flag, not the local page counter, decides the
                    // outcome: a first page replaces the list, and any other page is appended.
                    if (infoPagination.getFirstPage()) {
                        if (courseList != null)
                            trainAdapter.setData(courseList);
                    } else {
                        trainAdapter.addData(courseList);
                    }
                } else
                    showToast(baseResult.getMsg());
            } catch (Throwable throwable) {
                throwable.getMessage();
            }
        }
    }

    public void onFail(Throwable e) {
        // Undoes the increment made in onLoadMore, so the next load-more requests the failed page
        // again; page 1 stays as it is.
        if (page > 1)
            page--;
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
    }
}
