/*
 * Shows the user's saved courses in a two-column grid, with two tabs switching between the live
 * and self-study collections. More pages load as the user scrolls. A tab click sets mode and calls
 * initLoadData, which resets pageNumber and queries the presenter. onSuccess passes the data to
 * initRecyclerView, which fills the adapter for a first page or appends a later one. pageNumber
 * and scroll are shared with the load-more listener, which only asks for pages after the first,
 * and tapping a course opens LiveCourseDetailActivity.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineCollectInfo;
import com.syrono.cloud.contract.MineCollectContract;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.adapter.MineCollect_Adapter;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.util.HashMap;

public class MineCollect_Activity extends MvpActivity<MineCollectContract.MineCollectPresenter> implements MineCollectContract.IMineCollectView {
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.view_data)
    TextView mNoData;
    @BindView(R.id.tab_title_one)
    RadioButton bt1;
    @BindView(R.id.tab_title_two)
    RadioButton bt2;
    @BindView(R.id.minecollect_ryc)
    RecyclerView mRecyclerView;
    MineCollect_Adapter adapter;
    RecyclerviewScroll loadListener;
    private GridSpacingItemDecoration itemDecoration;

    //1为（直播），  3为（自学）
    private String mode = "1";
    /**
     * Empty until initLoadData first reads it from shared preferences; later loads reuse the
     * stored value.
     */
    private String personId = "";
    /**
     * Load-more gate. It closes as a request goes out and reopens after a failure, an error
     * result, or a page that reports more pages.
     */
    private boolean scroll = true;
    private int pageNumber = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_minecollect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("我的收藏");
        bt1.setText("直播课程");
        bt2.setText("自学课程");

        // The adapter receives the mode in effect when it is built, while the click handler below
        // reads mode at click time.
        adapter = new MineCollect_Adapter(this, mode);
        // The spacing matches the two columns of the layout manager below, and 10 dp is converted
        // to pixels for the screen density.
        itemDecoration = new GridSpacingItemDecoration(2,BaseUtil.dp2px(context,10),true);
        GridLayoutManager layout = new GridLayoutManager(this,2);
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.addItemDecoration(itemDecoration);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer row spans the full width, so with span count 2 the footer takes 2 and
                // each course card takes 1.
                return adapter.getItemViewType(position) == MineCollect_Adapter.TYPE_FOOTER ? layout.getSpanCount() : 1;
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClick(map -> {
            TBMineCollectInfo.ListBean bean = (TBMineCollectInfo.ListBean) map.get("bean");
            Intent intent = new Intent(this, LiveCourseDetailActivity.class);
            intent.putExtra("id", bean.getCourseId());
            // Only live-course favourites, mode "1", pass a chapterId to the detail screen.
            if (mode.equals("1"))
                intent.putExtra("chapterId", bean.getChapterId());
            startActivity(intent);
        });

        initLoadData();
        initloadMore();
    }

    /**
     * 初始化加载数据
     */
    private void initLoadData() {
        if (personId.isEmpty())
            personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
        showLoadingDialog();
        // Every load starts from page 1, so its response goes through the first-page branch and
        // replaces the list.
        pageNumber = 1;
        mPresenter.queryCollect(personId, mode, pageNumber);
    }

    /**
     * 初始化适配器
     */
    private void initRecyclerView(TBMineCollectInfo info) {
        try {
            // With totalPage 4 and pageNumber 1, pageNumber becomes 2 and scroll stays on. Scroll
            // only turns off when a response arrives while pageNumber has reached totalPage.
            if (info.getTotalPage() > pageNumber) {
                scroll = true;
                pageNumber++;
            } else {
                scroll = false;
            }
            // An empty page stops load-more regardless of totalPage.
            if (info.getList().size() == 0) {
                scroll = false;
            }
            // The page number reported by the server, not pageNumber, decides between replacing
            // and appending.
            if (info.getPageNumber() == 1) {
                if (info.getList().size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setDataList(info.getList(), scroll);
                    adapter.notifyDataSetChanged();
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // Rows are appended from the old count; for example, 6 cards and 6 arriving
                // notifies positions 6 to 11. If none arrive, the last old row is re-bound
                // instead.
                int daSize = adapter.getItemCount();
                adapter.loadMoreData(info.getList(), scroll);
                adapter.notifyItemRangeInserted(daSize, info.getList().size());
                if (info.getList().size() == 0) {
                    adapter.notifyItemChanged(daSize - 1);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @OnClick({R.id.titlebar_back, R.id.tab_title_one, R.id.tab_title_two})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                this.finish();
                break;
            case R.id.tab_title_one:
                // Clicking the tab already shown does nothing, so no duplicate first-page load is
                // sent.
                if (mode.equals("1"))
                    return;
                mode = "1";
                initLoadData();
                break;
            case R.id.tab_title_two:
                if (mode.equals("3"))
                    return;
                mode = "3";
                initLoadData();
        }
    }

    @Override
    protected MineCollectContract.MineCollectPresenter createPresenter() {
        return new MineCollectContract.MineCollectPresenter();
    }

    /**
     * 加载更多
     */
    private void initloadMore() {
        loadListener = new RecyclerviewScroll();
        // These arguments are values copied at setup, so the listener reads the live fields
        // instead.
        loadListener.initLoadMore(mRecyclerView, scroll, pageNumber);
        loadListener.setLoadMoreListener(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                LogUtils.isShowLog("cloud", "scroll == " + scroll + "，page == " + pageNumber);
                if (scroll) {
                    // Closing the gate first keeps repeated end-of-list events from requesting the
                    // same page twice.
                    scroll = false;
                    // At pageNumber 1 no later page is known yet, so no request is made and scroll
                    // stays off until the next response.
                    if (pageNumber != 1) {
                        mPresenter.queryCollect(personId, mode, pageNumber);
                    }
                }

            }
        });
    }

    /**
     * 获取我的收藏数据
     */
    @Override
    public void onSuccess(int type, Object data) {
        hideLoadingDialog();
        if (type == 1) {
            try {
                BaseResult<TBMineCollectInfo> obtain = (BaseResult<TBMineCollectInfo>) data;
                // A success code with null data is handled like an error: the gate reopens and the
                // server's message is shown.
                if (obtain.getCode() == 0&&obtain.getData()!=null) {
                    initRecyclerView(obtain.getData());
                }else{
                    scroll = true;
                    showToast(obtain.getMsg());
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        // pageNumber only moves on success, so the next scroll retries the page that failed.
        scroll = true;
    }
}
