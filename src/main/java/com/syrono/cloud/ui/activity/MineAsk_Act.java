/*
 * Lists the user's live-stream questions in a single recycler view and loads further pages as the
 * user scrolls. initData attaches an empty adapter and asks the presenter for page 1. onSuccess
 * passes a success result to pageShow, which fills the adapter for the first page or appends later
 * pages. page and scroll are shared with the load-more listener, which only requests pages after
 * the first and closes the scroll gate while a request is out.
 */
package com.syrono.cloud.ui.activity;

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
import com.syrono.cloud.bean.TBMineQuestionPage;
import com.syrono.cloud.contract.MineAskContract;
import com.syrono.cloud.ui.adapter.MineAsk_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

public class MineAsk_Act extends MvpActivity<MineAskContract.MineAskPresenter> implements MineAskContract.IMineAskView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.mineask_ryc)
    RecyclerView recyclerView;
    @BindView(R.id.view_data)
    TextView noData;
    MineAsk_Adapter adapter;
    /**
     * Next page to ask for. It advances only when a page arrives and more remain, and it is never
     * reset.
     */
    int page = 1;
    boolean scroll = true;

    private String personId;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("直播提问");
        personId = SharedpreferencesUtil.getUserInfo_Single(MineAsk_Act.this,"personId");
        // The adapter exists before any data arrives, so pageShow can fill or append to it on any
        // response.
        adapter = new MineAsk_Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The loading dialog is shown just after the request is issued and is hidden in onSuccess
        // or onFail.
        mPresenter.queryAsk(personId,page);
        showLoadingDialog();
        initloadMore();
    }

    /**加载更多*/
    private void initloadMore(){
        RecyclerviewScroll loadMore = new RecyclerviewScroll();
        loadMore.initLoadMore(recyclerView,scroll,page);
        loadMore.setLoadMoreListener(map -> {
            LogUtils.isShowLog("cloud","scroll == "+scroll+"，page == "+page);
            if (scroll){
                scroll = false;
                // initData fetches page 1, so a page still at 1 means no further page is known and
                // no request goes out.
                if (page != 1){
                    mPresenter.queryAsk(personId,page);
                }
            }
        });
    }

    @OnClick(R.id.titlebar_back)
    public void onClick(View v){
        if (v.getId() == R.id.titlebar_back){
            this.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_ask;
    }

    @Override
    protected MineAskContract.MineAskPresenter createPresenter() {
        return new MineAskContract.MineAskPresenter();
    }

    @Override
    public void onSuccess(int type, Object data) {
        hideLoadingDialog();
        if (type == 1){
            try {
                BaseResult<TBMineQuestionPage> obtain = (BaseResult<TBMineQuestionPage>) data;
                // A failed result reopens the gate without advancing page, so the next scroll
                // retries the same page.
                if (obtain.getCode() == 0) {
                    // obtain.data is read directly. If it is null, pageShow's try catches the
                    // failure and drops it.
                    pageShow(obtain.data);
                } else {
                    scroll = true;
                }
            }catch (Throwable e){
                e.getMessage();
            }
        }
    }

    private void pageShow(TBMineQuestionPage info){
        /*设置加载更多开关*/
        try {
            // With totalPage 2, page 1 arriving moves page to 2 and keeps scroll on. Page 2
            // arriving turns scroll off because 2 > 2 fails.
            if (info.getTotalPage() > page){
                scroll = true;
                page ++;
            }else{
                scroll = false;
            }
            if (info.getList().size() == 0){
                scroll = false;
            }
            if (info.getPageNumber() == 1){
                if (info.getList().size() > 0){
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // setDataList followed by a full refresh replaces whatever the adapter showed
                    // before.
                    adapter.setDataList(info.getList(),scroll);
                    adapter.notifyDataSetChanged();
                }else{
                    recyclerView.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            }else{
                int daSize = adapter.getItemCount();
                adapter.loadMoreData(info.getList(),scroll);
                // New rows are announced from the old count; for example, 10 existing rows and 10
                // arriving notifies positions 10 to 19. For an empty page, the last old row is
                // re-bound instead.
                adapter.notifyItemRangeInserted(daSize,info.getList().size());
                if (info.getList().size() == 0){
                    adapter.notifyItemChanged(daSize - 1);
                }
            }
        }catch (Throwable e){
            e.getMessage();
        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        // Reopening the gate without touching page lets the next scroll retry the page that
        // failed.
        scroll = true;
    }
}
