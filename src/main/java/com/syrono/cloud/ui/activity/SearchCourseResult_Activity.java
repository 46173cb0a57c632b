/*
 * Shows course search results in a two-column grid with pull-to-refresh and pull-up paging.
 * initData takes the search criteria from the launching intent and the token from shared
 * preferences, wires the refresh layout and adapter, then loads the first page. loadData sends the
 * criteria with the current page to the presenter. onSuccess replaces or appends rows based on the
 * response's first-page flag. The refresh listener, onSuccess and onFail share page and totalPage:
 * page steps forward on load-more and back when a request fails.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.contract.SearchCourseResultPresenter;
import com.syrono.cloud.ui.adapter.SearchCourse_Adapter;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

public class SearchCourseResult_Activity extends MvpActivity<SearchCourseResultPresenter> implements BaseView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;

    @BindView(R.id.view_data)
    TextView mNoData;

    @BindView(R.id.search_ryc)
    RecyclerView mRyc;

    @BindView(R.id.search_srlayout)
    SmartRefreshLayout mSRLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course_result;
    }

    String title;
    String mode;
    String classify;
    String orgId;
    String type;
    String courseType;
    private String token;

    /**
     * page is the page last requested, stepped back when a later page fails to load. totalPage
     * comes from the latest response and starts at 1.
     */
    private int page = 1;
    private int totalPage = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("搜索结果");

        Intent intent = getIntent();
        title = intent.getStringExtra("searchTitle");
        orgId = intent.getStringExtra("orgId");
        mode = intent.getStringExtra("mode");
        classify = intent.getStringExtra("classify");
        courseType = intent.getStringExtra("courseType");
        type = intent.getStringExtra("type");

        token = SharedpreferencesUtil.getUserInfo_Single(SearchCourseResult_Activity.this, "token");

        mSRLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3, the footer shows that there is no more
                // data. With page 2, page moves to 3 and that page is loaded.
                if(page == totalPage){
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }else{
                    page = page + 1;
                    loadData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1, and totalPage stays 1 until the new response
                // sets it.
                page = 1;
                totalPage = 1;
                loadData();
            }
        });
        // Load-more runs only when the user pulls up, not automatically on reaching the end of the
        // list.
        mSRLayout.setEnableAutoLoadMore(false);

        mRyc.setLayoutManager(new GridLayoutManager(SearchCourseResult_Activity.this,2));
        mRyc.addItemDecoration(new GridSpacingItemDecoration(2, BaseUtil.dp2px(context, 10), true));//添加分割线
        mRyc.setHasFixedSize(true);
        adapter = new SearchCourse_Adapter(context);
        // Every opened course carries its id and chapter count. The chapter id is added only for
        // courses whose mode is "1".
        adapter.setItemClickListener((position, course) -> {
            Intent mIntent = new Intent(context, LiveCourseDetailActivity.class);
            mIntent.putExtra("id",course.getId());
            mIntent.putExtra("chapterCount",course.getChapterCount());
            if(course.getMode().equals("1")){
                mIntent.putExtra("chapterId",course.getChapterId());
            }
            startActivity(mIntent);
        });
        mRyc.setAdapter(adapter);

        // The loading dialog is shown only for this first load. Refresh and load-more rely on the
        // layout's own indicators.
        showLoadingDialog();
        loadData();
    }

    @OnClick({R.id.titlebar_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.titlebar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_null,R.anim.fade_bottom_out);
    }

    private void loadData(){
        mPresenter.searchCourse(orgId, mode, classify, courseType, type, page, token, title);
    }

    SearchCourse_Adapter adapter;

    @Override
    protected SearchCourseResultPresenter createPresenter() {
        return new SearchCourseResultPresenter();
    }

    @Override
    public void onSuccess(int tag, Object o) {
        // Both indicators are finished on every response, since either a refresh or a load-more
        // may have started the request.
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
        if (tag == 1) {
            try {
                BaseResult baseResult = (BaseResult) o;
                if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                    TBInfoPagination pagination = (TBInfoPagination) baseResult.getData();
                    // totalPage is taken from each response, so the next load-more compares
                    // against the latest count.
                    totalPage = pagination.getTotalPage();
                    List<TBSearchCourse> list = pagination.getList();
                    // The server's first-page flag, not the local page, decides whether the list
                    // is replaced or extended.
                    if(pagination.getFirstPage()){
                        adapter.setData(list);
                    }else{
                        adapter.addData(list);
                    }
                }else{
                    // Example: a rejected request for page 3 sets page back to 2, so the next
                    // pull-up asks for page 3 again. The server's message is then shown as a
                    // toast.
                    if(page > 1){
                        page = page - 1;
                    }
                    showToast(baseResult.getMsg());
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        // A network failure is handled like a rejected page. The refresh and load-more indicators
        // are stopped so the user can pull again.
        if(page > 1){
            page = page - 1;
        }
        mSRLayout.finishLoadMore();
        mSRLayout.finishRefresh();
        hideLoadingDialog();
    }
}
