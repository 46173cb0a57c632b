/*
 * Shows the current user's own live sessions in a paged list with two tabs: ongoing (state 1) and
 * look-back (state 3). initData reads personId and orgName from shared preferences, wires the
 * adapter and its item-click callback, requests page 1 and hooks a scroll helper for further
 * pages. Each response comes back through onSuccess into pageLiveShow, which either replaces or
 * appends rows and moves the shared page and scroll fields forward. Tab clicks reset those two
 * fields and reload, while the load-more listener reads them to decide whether to ask for the next
 * page.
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

import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBMineLivePageChapter;
import com.syrono.cloud.contract.MineLivePresenter;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.adapter.MineLive_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.util.HashMap;

public class MineLive_Activity extends MvpActivity<MineLivePresenter> implements BaseView {

    @BindView(R.id.titlebar_name)
    TextView mTitle;//标题
    @BindView(R.id.minelive_ryc)
    RecyclerView mRecyclerView;//列表
    @BindView(R.id.tab_title_one)
    RadioButton bt1;
    @BindView(R.id.tab_title_two)
    RadioButton bt2;

    @BindView(R.id.view_data)
    TextView mNoData;//没有数据


    MineLive_Adapter liveAdapter;
    private String personId = "";
    private String orgName = "";

    /**
     * scroll gates the next load-more request: true means another page may be asked for. It is set
     * false while a request is in flight and after the last page.
     */
    boolean scroll = true;
    /**
     * page holds the next page to fetch once pageLiveShow has advanced it. It stays at 1 until a
     * first-page response shows that more pages exist.
     */
    int page = 1;


    @Override
    public void initData(Bundle savedInstanceState) {
        personId = SharedpreferencesUtil.getUserInfo_Single(MineLive_Activity.this, "personId");
        orgName = SharedpreferencesUtil.getUserInfo_Single(MineLive_Activity.this,"orgName");
        mTitle.setText("我的直播");
        bt1.setText("进行中");
        bt2.setText("直播回看");

        liveAdapter = new MineLive_Adapter(MineLive_Activity.this, orgName);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MineLive_Activity.this));
        mRecyclerView.setAdapter(liveAdapter);
        // The empty-data view stays visible until a response with rows arrives.
        mNoData.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // The adapter sends a map with a "click" key and the row's "bean". A click value of "item"
        // opens the course detail; any other value opens a screen chosen by the checked tab.
        liveAdapter.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                try{
                    String click = (String) map.get("click");
                    TBMineLivePageChapter.ListBean bean = (TBMineLivePageChapter.ListBean) map.get("bean");
                    if (click != null && click.equals("item")){
                        Intent intent = new Intent(MineLive_Activity.this, LiveCourseDetailActivity.class);
                        intent.putExtra("id",bean.getCourseId());
                        intent.putExtra("chapterId",bean.getId());
                        startActivity(intent);
                    }else{
                        // With the ongoing tab checked, the row's conference number and password
                        // go to the meeting screen. Otherwise the look-back screen gets the
                        // recording id and the course details.
                        if (bt1.isChecked()){
                            Intent intent = new Intent(MineLive_Activity.this, JoinMeeting_Activity.class);
                            intent.putExtra("confNo", bean.getConfNo());
                            intent.putExtra("pwd", bean.getConfPwd());
                            intent.putExtra("startLive", bean.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(MineLive_Activity.this, LiveLookBack_Data_Activity.class);
                            intent.putExtra("liveId", bean.getOtherId());
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("details", "-");
                            intent.putExtra("chapterId", bean.getId());
                            intent.putExtra("courseId", bean.getCourseId());
                            intent.putExtra("img",bean.getFrontCove());
                            startActivity(intent);
                        }
                    }
                }catch (Exception e){

                }
            }
        });
        // The ongoing list (state 1) is requested first, and the load-more helper is attached
        // after it.
        initshowData(1);//初始化
        initloadMore();//分页

    }



    //获取我的直播列表
    private void  initshowData(int liveState){
        // Only this path shows the loading dialog. Load-more requests from the scroll listener go
        // straight to the presenter, and onSuccess or onFail hides the dialog.
        showLoadingDialog();//加载动画
        mPresenter.queryLive(personId,liveState,page);
    }

    //分页
    private void pageLiveShow(TBMineLivePageChapter info) {
        try{
            // Example: totalPage 3 and page 1 give scroll true and page 2, so the next scroll asks
            // for page 2. When the page-3 response arrives, 3 > 3 fails and scroll turns off.
            if (info.getTotalPage() > page){
                scroll = true;
                page = page + 1;
            }else{
                scroll = false;
            }

            // An empty page stops further loading even if totalPage says more pages remain.
            if (info.getList().size() == 0) scroll = false;

            // The server's page number, not the local page field, decides between replacing the
            // list and appending to it.
            if(info.getPageNumber() == 1){
                if (info.getList().size() > 0){
                    mNoData.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    liveAdapter.setData(info.getList(),scroll);
                    liveAdapter.notifyDataSetChanged();
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }
            }else{
                // The item count before appending is the start position of the inserted range.
                int count = liveAdapter.getItemCount();
                liveAdapter.loadMoreData(info.getList(),scroll);
                liveAdapter.notifyItemRangeInserted(count,info.getList().size());
                // When nothing was added, the last existing row is rebound so it reflects the
                // scroll value just passed to the adapter.
                if(info.getList().size() == 0){
                    liveAdapter.notifyItemChanged(count-1);
                }
            }
        }catch (Throwable e){
            e.getMessage();
        }
    }

    @OnClick({R.id.titlebar_back,R.id.tab_title_one,R.id.tab_title_two})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tab_title_one:
                // Switching tabs restarts paging at page 1 and re-enables scrolling before
                // requesting the other state.
                page = 1;
                scroll = true;
                liveAdapter.setShowModel(1);
                initshowData(1);
                break;
            case R.id.tab_title_two:
                page = 1;
                scroll = true;
                liveAdapter.setShowModel(3);
                initshowData(3);
                break;
        }
    }

    //加载更多
    private void initloadMore(){
        // scroll and page are primitives passed by value, so the helper only gets their values at
        // setup. The listener reads the fields on each call.
        RecyclerviewScroll loadMore = new RecyclerviewScroll();
        loadMore.initLoadMore(mRecyclerView,scroll,page);
        loadMore.setLoadMoreListener(new RecyclerviewScroll.onLoadMoreListener() {
            @Override
            public void setLoaMoreListener(HashMap<String, Object> map) {
                LogUtils.isShowLog("cloud","scroll == "+ MineLive_Activity.this.scroll+"，page == "+page);
                // Turning scroll off here drops further scroll events until pageLiveShow or onFail
                // turns it back on, so only one page is requested at a time.
                if (MineLive_Activity.this.scroll){
                    MineLive_Activity.this.scroll = false;
                    // page stays 1 until a response shows more pages exist, so no request is sent
                    // before the first page has been handled.
                    if (page != 1){

                        // The state follows the checked tab: 1 for ongoing, otherwise 3 for
                        // look-back.
                        mPresenter.queryLive(personId,(!bt1.isChecked()) ? 3 : 1,page);
                    }
                }
            }
        });
    }

    @Override
    protected MineLivePresenter createPresenter() {
        return new MineLivePresenter();
    }

    @Override
    public void onSuccess(int tag, Object o) {
        hideLoadingDialog();
        // Tags 1 and 3 match the two liveState values the tabs request. The tag also resets the
        // adapter's display mode so the rows match the list they came from.
        if(tag == 1 || tag == 3){
            try{
                BaseResult baseResult = (BaseResult) o;
                // A non-zero code or missing data leaves the list, page and scroll unchanged.
                if(baseResult.getCode() == 0 ){
                    if(baseResult.getData() != null){
                        liveAdapter.setShowModel(tag);
                        TBMineLivePageChapter mLive = (TBMineLivePageChapter) baseResult.getData();
                        pageLiveShow(mLive);
                    }
                }
            }catch (Throwable e){
                e.getMessage();
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        // scroll is turned back on, so a failed load-more can be retried with the same page.
        hideLoadingDialog();
        scroll = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_live;
    }
}
