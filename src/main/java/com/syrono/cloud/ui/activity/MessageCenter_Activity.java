/*
 * Shows the signed-in user's notification list page by page, with buttons that filter it by
 * message category. Each request goes through the presenter with the stored personId, the current
 * page and msgType. onSuccess unpacks the result, and initShowData either builds a fresh adapter
 * for a first page or appends a later page to the existing one. The page and scroll fields are
 * shared by the request methods and the load-more listener. A successful page advances page and
 * decides scroll, and the listener only sends a request while scroll is true.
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
import com.syrono.cloud.bean.TBMsgCenter;
import com.syrono.cloud.contract.MessageCenterContract;
import com.syrono.cloud.ui.adapter.MessageCenter_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.util.List;

public class MessageCenter_Activity extends MvpActivity<MessageCenterContract.MsgCenterPresenter> implements MessageCenterContract.IMsgCenter {
    @BindView(R.id.titlebar_name)
    TextView mTitle;
    @BindView(R.id.titlebar_button_right)
    TextView mRight;
    @BindView(R.id.view_data)
    TextView mNoData;
    @BindView(R.id.msgcenter_system)
    TextView mMsgSystem;
    @BindView(R.id.msgcenter_business)
    TextView mMsgBusiness;
    @BindView(R.id.msgcenter_test)
    TextView mMsgTest;
    @BindView(R.id.msgcenter_train)
    TextView mMsgTrain;
    @BindView(R.id.messagecenter_recyclerview)
    RecyclerView mRecyclerView;

    MessageCenter_Adapter adapter;
    /**
     * Next page to request. It starts at 1, every filter or refresh click resets it to 1, and only
     * initShowData advances it.
     */
    private int page =1;
    /**
     * Load-more gate. The listener reads it on each end-of-list event, and each response, success
     * or failure, sets it again.
     */
    private boolean scroll = true;
    private String personId;
    /**
     * Category filter sent with every request. The first load and the refresh button send the
     * empty string.
     */
    private String msgType = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_messagecenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTitle.setText("通知消息");
        mRight.setText("刷新");
        showLoadingDialog();
        personId = SharedpreferencesUtil.getUserInfo_Single(MessageCenter_Activity.this,"personId");
        // The first page is requested here, so the load-more listener only has to handle the pages
        // after it.
        mPresenter.getMsg(personId,page,msgType);
        initLoadMore();
    }

    /**初始化消息列表*/
    private void initRecyclerView(List<TBMsgCenter.ListBean> list,boolean hasMore){
        // A new adapter replaces any previous one, so a first page from a new filter discards the
        // old rows instead of appending to them.
        adapter = new MessageCenter_Adapter(this,list,hasMore);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.titlebar_back,R.id.titlebar_button_right,R.id.msgcenter_system,R.id.msgcenter_business,R.id.msgcenter_test,R.id.msgcenter_train})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.titlebar_back:
              this.finish();
                break;
            case R.id.titlebar_button_right:
                // Refresh clears the filter, so it reloads all categories from page 1.
                msgType = "";
                switchGetMsg();
                break;
            case R.id.msgcenter_system:
                msgType = "system";
                switchGetMsg();
                break;
            case R.id.msgcenter_business:
                msgType = "notice";
                switchGetMsg();
                break;
            case R.id.msgcenter_test:
                msgType = "exam";
                switchGetMsg();
                break;
            case R.id.msgcenter_train:
                msgType = "training";
                switchGetMsg();
                break;
        }
    }

    /**
     * Resets paging before asking for the first page with the current msgType, so the result
     * replaces the list through the first-page branch of initShowData.
     */
    private void switchGetMsg(){
        showLoadingDialog();
        page = 1;
        mPresenter.getMsg(personId,page,msgType);
    }

    @Override
    protected MessageCenterContract.MsgCenterPresenter createPresenter() {
        return new MessageCenterContract.MsgCenterPresenter();
    }

    @Override
    public void onSuccess(int type, Object data) {
        hideLoadingDialog();
        // Only result type 1, the message query, is handled. A throwable from the cast or from
        // null data inside the try is caught and dropped, and the list stays as it was.
        if (type == 1){
            try {
                BaseResult<TBMsgCenter> obtain = (BaseResult<TBMsgCenter>) data;
                // A success code with no list is handled like an error, and the server's message
                // is shown.
                if (obtain.getCode() == 0 && obtain.getData().getList() != null) {
                    initShowData(obtain.getData());
                } else {
                    showToast(obtain.getMsg());
                }
            }catch (Throwable e){
                e.getMessage();
            }



        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        // page is not advanced on failure, so reopening the gate lets the next scroll to the end
        // retry the same page.
        scroll = true;
    }

    /**显示消息列表*/
    private void initShowData(TBMsgCenter data){
        try {
            // Worked case with totalPage 3: after page 1 arrives, page becomes 2 and scroll stays
            // true, and after page 2 it becomes 3. When page 3 arrives, 3 > 3 fails and scroll
            // turns false, which ends load-more.
            if (data.getTotalPage() > page) {
                scroll = true;
                page ++;
            } else {
                scroll = false;
            }
            // An empty page stops load-more even if totalPage says more pages remain.
            if (data.getList().size() == 0){
                scroll = false;
            }

            // The page number reported by the server, not the local counter, picks the branch. A
            // first page also hides the refresh button that onNewIntent shows.
            if (data.getPageNumber() == 1){
                mRight.setVisibility(View.GONE);
                if (data.getList().size() > 0){
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    initRecyclerView(data.getList(),scroll);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }else{
                // Rows present before the append; new rows are announced from this index. For
                // example, 20 existing rows and 10 arriving notifies positions 20 to 29.
                int daSize = adapter.getItemCount();
                adapter.loadMoreData(data.getList(),scroll);
                adapter.notifyItemRangeInserted(daSize,data.getList().size());
                if (data.getList().size() == 0){
                    // Nothing was inserted, so the last existing row is re-bound instead, after
                    // the adapter has received the updated scroll flag.
                    adapter.notifyItemChanged(daSize - 1);
                }
            }
        }catch (Throwable e){
            e.getMessage();
        }

    }

    /**加载更多*/
    private void initLoadMore(){
        RecyclerviewScroll loadMore = new RecyclerviewScroll();
        // scroll and page are passed by value here, so the listener below reads the live fields
        // instead of these copies.
        loadMore.initLoadMore(mRecyclerView,scroll,page);
        loadMore.setLoadMoreListener(map -> {
            LogUtils.isShowLog("cloud","scroll == "+scroll+"，page == "+page);
            if (scroll){
                // Closing the gate before the request keeps repeated end-of-list events from
                // sending duplicates until onSuccess or onFail reopens it.
                scroll = false;
                // While page is still 1, no first page reporting more pages has arrived, so
                // nothing is fetched and scroll stays false until the next response.
                if (page != 1){
                    mPresenter.getMsg(personId,page,msgType);
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is not reloaded here. The toast points the user to the refresh button, which is
        // made visible again.
        showToast("收到新消息，点击右上角刷新可查看");
        mRight.setVisibility(View.VISIBLE);
    }
}
