/*
 * Shows a topic's title and cover above category tabs and a two-column grid of that category's
 * courses. initData reads the TBTopic from the "bean" extra, sets up the grid, refresh and
 * load-more, and tab listeners, then requests the category list. The presenter answers through
 * onSuccess: type 1 rebuilds the tabs via initTabItem, and type 2 delivers a page of courses for
 * the selected tab. currPage and totalPage are shared by tab selection, refresh and load-more.
 * Clicking a course opens LiveCourseDetailActivity with its id and chapter count.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBTopic;
import com.syrono.cloud.bean.TBTopicCategory;
import com.syrono.cloud.bean.TBTopicCourse;
import com.syrono.cloud.contract.TopicDetailPresenter;
import com.syrono.cloud.ui.adapter.TopicDetail_Adapter;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * //列表分两层：
 * //1.先获取topic的分类列表并显示分类tab
 * //2.再通过分类的列表获取topic下的列表数据
 */
public class TopicDetailActivity extends MvpActivity<TopicDetailPresenter> implements BaseView {

    @BindView(R.id.view_data)
    TextView noData;
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.topic_cover)
    ImageView mCover;
    @BindView(R.id.topic_ryc)
    RecyclerView recyclerView;
    @BindView(R.id.topic_srLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.topic_xTabLayout)
    XTabLayout mTabLayout;

    /**
     * Set from the intent; its id is sent with every course request.
     */
    private TBTopic tbTopic;
    TopicDetail_Adapter detailAdapter;
    /**
     * Last page received for the current tab. It advances only when onSuccess gets a non-first
     * page, so a load-more whose response never arrives asks for the same page again.
     */
    int currPage = 1;
    /**
     * Starts at 1, so load-more reports no more data until a page response sets the server's
     * total.
     */
    int totalPage = 1;
    /**
     * Same order as the tabs, so a tab position indexes this list directly.
     */
    List<TBTopicCategory> tabItemList = new ArrayList<>();//接收服务器返回的tab 的item


    @Override
    public void initData(Bundle savedInstanceState) {

        //接收上个页面传递的数据
        Serializable seriaData = getIntent().getSerializableExtra("bean");
        if (seriaData != null) {
            tbTopic = ((TBTopic) seriaData);
            mTitle.setText(tbTopic.getTitle());
            GlideImage.LoadImageBig(context, mCover, tbTopic.getFrontCove());
        } else {
            showToast("页面参数错误，请重试");
            // Returning here skips all the listener setup and requests below, which rely on
            // tbTopic.
            finish();
            return;
        }

        detailAdapter = new TopicDetail_Adapter(context);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        //添加自定义分割线
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                2, BaseUtil.dp2px(context, 10), true);
        // Span count 2 matches the GridLayoutManager above, with 10 dp spacing converted to
        // pixels.
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(detailAdapter);

        detailAdapter.setOnItemClick(map -> {
            // The adapter passes a map whose "bean" entry holds the clicked TBTopicCourse.
            TBTopicCourse course = (TBTopicCourse) map.get("bean");
            Intent intent = new Intent(TopicDetailActivity.this, LiveCourseDetailActivity.class);
            intent.putExtra("id", course.getId());
            intent.putExtra("chapterCount", course.getChapterCount());
            startActivity(intent);
        });


        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: currPage 2 and totalPage 3 requests page 3; at currPage 3 the layout
                // shows no more data. With no tabs there is no category to load.
                if (currPage < totalPage && tabItemList.size() != 0) {
                    TBTopicCategory cate = tabItemList.get(mTabLayout.getSelectedTabPosition());
                    mPresenter.getTopicCourse(tbTopic.getId(), cate.getId(), currPage + 1);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (tabItemList.size() == 0) {//如果切换tab积极没有得到数据，不允许下拉刷新
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // Resetting before the request makes the page 1 response replace the list rather
                // than append to it.
                currPage = 1;
                totalPage = 1;
                TBTopicCategory cate = tabItemList.get(mTabLayout.getSelectedTabPosition());
                mPresenter.getTopicCourse(tbTopic.getId(), cate.getId(), currPage);
            }
        });

        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                currPage = 1;
                totalPage = 1;
                // Tab positions index tabItemList, which initTabItem fills before adding any tab,
                // so a selection fired while tabs are being added still finds its category.
                TBTopicCategory cate = tabItemList.get(tab.getPosition());
                mPresenter.getTopicCourse(tbTopic.getId(), cate.getId(), currPage);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // Only the categories are requested here; course pages load later from tab selection or
        // refresh.
        mPresenter.getTopicCategory();


    }


    @OnClick({R.id.titlebar_back})
    public void onClick(View view) {
        if (view.getId() == R.id.titlebar_back) {
            finish();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }


    public void onSuccess(int type, Object obj) {
        // Both indicators stop for every response type, since one callback serves refresh,
        // load-more and the category request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        hideLoadingDialog();
        try {

            // Type 1 carries the category list in a BaseResultArr; type 2 carries a
            // TBInfoPagination page in a BaseResult.
            if (type == 1) {//获取cate列表
                BaseResultArr result = (BaseResultArr) obj;
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        initTabItem(result.getData());
                    }
                } else {
                    showToast(result.getMsg());
                }
            } else if (type == 2) {
                //获取当前cate下的分页数据
                BaseResult result = (BaseResult) obj;
                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        TBInfoPagination infoPagination = (TBInfoPagination) result.getData();
                        // Updated from every page so onLoadMore compares against the latest total.
                        totalPage = infoPagination.getTotalPage();
                        List<TBTopicCourse> topicBeans = infoPagination.getList();

                        // A first page replaces the adapter data and switches between the empty
                        // view and the grid. Later pages append and advance currPage; for example,
                        // with currPage at 1, an arriving page 2 sets it to 2.
                        if (infoPagination.getFirstPage()) {//是刷新的数据
                            if (topicBeans.size() == 0) {
                                noData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                noData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            detailAdapter.setData(topicBeans);
                        } else {
                            currPage++;
                            detailAdapter.addData(topicBeans);
                        }
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * 初始化tab的item项
     */
    private void initTabItem(List<TBTopicCategory> beans) {
        // Filled before the tabs are rebuilt, so position lookups made by the selection listener
        // during addTab see the new categories.
        tabItemList.clear();
        tabItemList.addAll(beans);
        mTabLayout.removeAllTabs();//清空之前tab的item
        for (TBTopicCategory tbean : beans) {
            XTabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab.setText(tbean.getName()));
        }
        // The same category list is also stored as the tab layout's tag.
        mTabLayout.setTag(beans);
    }

}
