/*
 * Shows the signed-in user's courses in two tabs, in progress and finished, loaded page by page
 * from the presenter. initshowData asks for the current page, and onSuccess passes a good reply to
 * pageShow. pageShow either replaces the list with a first page or appends a later page, and
 * advances page. The fields state, page and scroll are shared by the tab clicks, the reply
 * handlers and the load-more listener. scroll lets one further page request out at a time and
 * stops requests after the last page.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineCourse;
import com.syrono.cloud.contract.MineClassContract;
import com.syrono.cloud.ui.adapter.MineClass_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

public class MineCourse_Activity extends MvpActivity<MineClassContract.MineClassPresenter> implements MineClassContract.IMineClassView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;

    @BindView(R.id.minecourse_ryc)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_title_one)
    RadioButton bt1;
    @BindView(R.id.tab_title_two)
    RadioButton bt2;

    @BindView(R.id.view_data)
    TextView mNoData;

    MineClass_Adapter adapter;
    private String personId = "";
    private int state = 1;      //1进行中，3已完成

    /**
     * Gate for load-more: cleared when a further page is requested or the last page has arrived,
     * and set again by a reply that leaves more pages, a failure or a non-zero code.
     */
    boolean scroll = true;

    /**
     * Next page to request; only pageShow advances it, after a reply for that page has been shown.
     */
    int page = 1;
    @Override
    protected MineClassContract.MineClassPresenter createPresenter() {
        return new MineClassContract.MineClassPresenter();
    }

    @Override
    public void initData(Bundle extras) {
        personId = SharedpreferencesUtil.getUserInfo_Single(this,"personId");
        mTitle.setText("我的课程");
        bt1.setText("进行中");
        bt2.setText("已完成");

        adapter = new MineClass_Adapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(adapter);
        mNoData.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // The adapter passes a map with keys click and bean; only a click of type item opens the
        // chapter list, and a missing key or wrong type raises an exception that is dropped here.
        adapter.setOnItemClick(data ->
        {
            try {
                String clickType = (String) data.get("click");
                TBMineCourse.ListBean courseInfo = (TBMineCourse.ListBean)data.get("bean");
                if (clickType.equals("item"))
                {
                    Intent intent = new Intent(this, ChapterList_Act.class);
                    intent.putExtra("course", courseInfo);
                    startActivity(intent);
                }
            }catch (Exception e)
            {

            }
        });

        initshowData();     //查询课程列表
        initloadMore();
    }


    private  void initshowData()
    {
        showLoadingDialog();
        mPresenter.queryCourse(personId,state,page);
    }

    private void pageShow(TBMineCourse courseInfo)
    {
        try
        {
            // A reply for a page other than the one now expected belongs to an earlier tab.
            if (courseInfo.getPageNumber() != page)
                return;
            int total = courseInfo.getTotalPage();
            // Page 1 of 3 moves page to 2 and keeps scroll true; page 3 of 3 turns scroll false,
            // so no further request is made.
            if (total > page)
            {
                scroll = true;
                page++;
            }
            else
                scroll = false;
            // An empty page also ends loading, even if totalPage reports more pages.
            if (courseInfo.getList().size() == 0)
                scroll = false;
            if (courseInfo.getPageNumber() == 1)
            {
                if (courseInfo.getList().size()>0)
                {
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(courseInfo.getList(),3,state,scroll);
                    adapter.notifyDataSetChanged();
                }else
                {
                    mRecyclerView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }else
            {
                // Item count is taken before appending so the inserted range is exact: 10 rows
                // plus 5 new ones notifies positions 10 to 14.
                int start = adapter.getItemCount();
                adapter.loadMoreData(courseInfo.getList(),scroll);
                adapter.notifyItemRangeInserted(start,courseInfo.getList().size());
                // No rows were inserted, so only the last existing row is refreshed after the
                // adapter has received scroll as false.
                if (courseInfo.getList().size()==0)
                    adapter.notifyItemChanged(start-1);
            }
        }catch (Throwable e)
        {
            e.getMessage();
        }
    }


    @Override
    public void onSuccess(int where, Object object) {
        hideLoadingDialog();
        switch (where)
        {
            case 1:     //我的课程
                try {
                    BaseResult<TBMineCourse> baseInfo = (BaseResult<TBMineCourse>) object;
                    // Only code 0 with data updates the list. Any other result leaves it as it
                    // was and allows the page to be requested again.
                    if (baseInfo.getCode() == 0 && baseInfo.getData() != null) {
                        pageShow(baseInfo.getData());
                    } else {
                        scroll = true;
                    }
                }catch (Throwable e)
                {
                    e.getMessage();
                }
                break;
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        hideLoadingDialog();
        // page was not advanced, so the next load-more trigger retries the same page.
        scroll = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_minecourse;
    }



    @OnClick({R.id.titlebar_back,R.id.tab_title_one,R.id.tab_title_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:    //返回
                finish();
                break;
            case R.id.tab_title_one:    //进行中
                // Resetting page and scroll makes the next reply count as a first page, which
                // replaces the other tab's rows.
                state = 1;
                page = 1;
                scroll= true;
                initshowData();
                break;
            case R.id.tab_title_two:    //已完成
                state = 3;
                page = 1;
                scroll= true;
                initshowData();
                break;
        }
    }

    private void initloadMore() {
        RecyclerviewScroll loadMore = new RecyclerviewScroll();
        // scroll and page are passed by value, so later changes do not reach this call; the
        // listener below reads the fields directly.
        loadMore.initLoadMore(mRecyclerView, scroll,page);

        loadMore.setLoadMoreListener(data -> {

            LogUtils.isShowLog("cloud","scroll == " + scroll + "，page == " + page);

            if (!scroll) return;
            // Cleared before querying so that repeated scroll events send only one request.
            scroll = false;
            // While page is still 1, initshowData has already asked for the first page, so nothing
            // more is sent.
            if (page != 1)
                mPresenter.queryCourse(personId,state,page);
        });
    }
}
