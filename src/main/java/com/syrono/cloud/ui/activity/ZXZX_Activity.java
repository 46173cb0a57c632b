/*
 * Shows a paged list of news items with load-more. initData asks the presenter for page 1, and
 * onSuccess sends a page with code 0 and a non-null list to showData. showData builds the adapter
 * for the first page and appends later pages to it. The page and scroll fields decide when the
 * scroll listener asks for another page: scroll is cleared when a request starts and is set again
 * by showData or onFail. Tapping an item opens NewsDetails_Activity with that item's id.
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

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.bean.TBHomeNewsPage;
import com.syrono.cloud.contract.ZXZXContract;
import com.syrono.cloud.ui.adapter.ZXZX_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.util.List;

/**
 * 最新资讯
 */
public class ZXZX_Activity extends MvpActivity<ZXZXContract.ZXZXPresenter> implements ZXZXContract.IZXZXView {

    @BindView(R.id.zxzx_ryc)
    RecyclerView mRyc;
    @BindView(R.id.view_data)
    TextView mNoData;
    @BindView(R.id.titlebar_name)
    TextView mTitle;

    private RecyclerviewScroll loadListener;
    /**
     * The next page to request. It starts at 1 and is raised only by showData, after a page
     * arrives while the total page count says more remain.
     */
    private int page = 1;
    /**
     * True while another page may be requested, so only one load-more request is in flight at a
     * time.
     */
    private boolean scroll = true;

    ZXZX_Adapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_zxzx;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("最新资讯");
        mRyc.setLayoutManager(new LinearLayoutManager(this));
        initLoadMore();
        //请求 最新资讯 机构 id 是写死的
        showLoadingDialog();
        mPresenter.queryZXZX("327d0866a1834192820fcb32892b242a",page);
    }

    @OnClick(R.id.titlebar_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    /**
     * 这里初始化mPresenter对象
     *
     * @return presenter
     */
    @Override
    protected ZXZXContract.ZXZXPresenter createPresenter() {
        return new ZXZXContract.ZXZXPresenter();
    }

    @Override
    public void onSuccess(int flag, Object o) {
        // The dialog is hidden for every flag, but only flag 1 is handled.
        hideLoadingDialog();
        if (flag == 1) {
            try {
                BaseResult result = (BaseResult) o;
                // A failed cast or null data throws here and is caught below, which shows a toast
                // and re-enables scrolling through onFail.
                if (result.getCode() == 0 && ((TBHomeNewsPage) result.getData()).getList() != null) {
                    showData((TBHomeNewsPage)result.getData());
                } else {
                    showToast(result.getMsg());
                }
            } catch (Throwable t) {
                showToast("加载失败");
                onFail(t);
            }
        }
    }



    /**
     * Hides the dialog and turns scroll back on, so a failed load-more can be retried with the
     * same page.
     */
    @Override
    public void onFail(Throwable throwable) {
        hideLoadingDialog();
        scroll = true;
    }

    /**
     * 加载更多
     */
    private void initLoadMore() {
        loadListener = new RecyclerviewScroll();
        // scroll and page are primitives, so this call receives their values at this moment (true
        // and 1). Later changes reach only the lambda below, which reads the fields each time it
        // runs.
        loadListener.initLoadMore(mRyc, scroll, page);
        loadListener.setLoadMoreListener(map -> {
            // 这里调用分页接口 加载数据
            LogUtils.isShowLog("cloud", "scroll == " + scroll + "，page == " + page);
            if (scroll) {
                scroll = false;
                // Page 1 is requested by initData, so the listener only fetches later pages.
                if (page != 1) {
                    mPresenter.queryZXZX("327d0866a1834192820fcb32892b242a",page);
                }
            }
        });
    }

    private void showData(TBHomeNewsPage info) {
        try {
            // Example: totalPage 3 and page 1 give scroll true and page 2. When page 3 arrives,
            // page is already 3, 3 > 3 is false, and scroll stays false.
            if (info.getTotalPage() > page) {
                scroll = true;
                page += 1;
            } else {
                scroll = false;
            }
            // An empty page stops loading even if the total page count says more exist.
            if (info.getList().size() == 0) scroll = false;

            // The page number reported in the response, not the local counter, decides whether
            // rows are built or appended.
            if (info.getPageNumber() == 1) {
                if (info.getList().size() > 0) {
                    mRyc.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    initRecyclerView(info.getList(),scroll);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mRyc.setVisibility(View.GONE);
                }
            } else {
                // Appends to the adapter that initRecyclerView built for the first page and hands
                // it the current scroll flag.
                adapter.loadMoreData(info.getList(), scroll);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }
    /**
     * The scroll parameter shadows the field and is passed to the new adapter.
     */
    private void initRecyclerView(List<TBHomeNews> list, boolean scroll) {
        adapter = new ZXZX_Adapter(this,list,scroll);
        mRyc.setAdapter(adapter);
        adapter.setItemClickListener((view, position) -> {
            //跳转资讯详情
            String id = adapter.getPositionBean(position).getId();
            Intent intent = new Intent(this,NewsDetails_Activity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        });

    }
}
