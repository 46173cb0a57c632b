/*
 * Shows a two-column grid of paged training entries for one of two modes, 1 (live) or 3 (course).
 * Each mode keeps its own sort type, current page, total page count and adapter, so switching
 * modes leaves the other list intact. Tab selection, refresh, load-more and the mode buttons all
 * change the state of the shown mode and then call queryCourse, which passes the mode, token, sort
 * type and page to the presenter. The presenter answers through onSuccess, keyed by the same mode
 * number, or through onFail, and both close the refresh and load-more indicators.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpFragment;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.contract.HomeTrainPresenter;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.cloud.ui.adapter.SearchCourse_Adapter;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;
import java.util.Objects;

public class Train_Fragment extends MvpFragment<HomeTrainPresenter> implements BaseView {

    /**
     * Login token read from shared preferences in initData before the first request; every query
     * sends it unchanged.
     */
    private String token;

    @BindView(R.id.train_tablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.train_type_course)
    TextView mCourse;
    @BindView(R.id.train_type_live)
    TextView mLive;

    @BindView(R.id.train_srLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.train_ryc)
    RecyclerView mRyc;

    /**
     * One adapter per mode, null until that mode's first successful response; the grid shows
     * whichever one matches mode.
     */
    SearchCourse_Adapter liveAdpt, courseAdpt;

    /**
     * Paging state for live mode. The current page is the last one requested and the total comes
     * from the latest response; both start at 1, so load-more sends nothing until a response
     * reports more pages.
     */
    int liveCurrPage = 1;
    int liveTotalPage = 1;

    int courseCurrPage = 1;
    int courseTotalPage = 1;

    /**
     * Tab positions are stored directly as sort types, so a selected tab at position n sends sort
     * type n to the presenter.
     */
    static final int SORT_TYPE_DEF = 0;         //默认排序
    static final int SORT_TYPE_RECOMMEND = 1;   //推荐排序
    static final int SORT_TYPE_LATEST = 2;      //最新排序
    static final int SORT_TYPE_HOT = 3;         //最热排序

    /**
     * Starts at 3 through SORT_TYPE_HOT, so the fragment opens in course mode; mode only ever
     * holds 1 or 3, which is why the branches below test just one value.
     */
    int mode = Train_Fragment.SORT_TYPE_HOT;    //   1 -- 直播  3 -- 课程

    int liveSortType = SORT_TYPE_DEF;
    int courseSortType = SORT_TYPE_DEF;

    /**
     * Set false while a mode switch restores that mode's saved tab, so the resulting tab selection
     * neither resets paging nor sends a new request.
     */
    private boolean needRequestNet = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Makes the root view fill its parent inside a RelativeLayout.
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initTrainTab();
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With liveCurrPage 2 and liveTotalPage 3, page 3 is requested; at 3 of 3 the
                // footer shows no more data and nothing is sent.
                if (mode == 1) {
                    if (liveCurrPage < liveTotalPage) {
                        liveCurrPage++;
                        queryCourse();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    if (courseCurrPage < courseTotalPage) {
                        courseCurrPage++;
                        queryCourse();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts only the shown mode at page 1; resetting the total to 1
                // blocks load-more until the new first page reports its real total.
                if (mode == 1) {
                    liveCurrPage = 1;
                    liveTotalPage = 1;
                } else {
                    courseCurrPage = 1;
                    courseTotalPage = 1;
                }
                queryCourse();
            }

        });
        // Two-column grid with 10 dp spacing, converted to pixels for the current screen density.
        mRyc.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRyc.addItemDecoration(new GridSpacingItemDecoration(2, BaseUtil.dp2px(context, 10), true));
        mRyc.setHasFixedSize(true);

        // The token must be read before the first query below, which asks for page 1 of the course
        // list with the default sort.
        token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        queryCourse();
    }

    /**
     * Picks the sort type and page of the shown mode; callers advance or reset the page before
     * calling this, not here.
     */
    private void queryCourse() {
        mPresenter.queryCourse(mode, token, mode == 1 ? liveSortType : courseSortType, mode == 1 ? liveCurrPage : courseCurrPage);
    }

    private void initTrainTab() {
        mXTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab position becomes the sort type of the shown mode and paging restarts at
                // page 1, so a new sort replaces the list instead of appending to it.
                int position = tab.getPosition();
                // Clears the no-more-data footer on every selection, including one made while
                // requests are suppressed.
                mRefreshLayout.setNoMoreData(false);
                if (needRequestNet) {
                    if (mode == 1) {    //直播
                        liveSortType = position;
                        liveCurrPage = 1;
                        liveTotalPage = 1;
                    } else {
                        courseSortType = position;
                        courseCurrPage = 1;
                        courseTotalPage = 1;
                    }
                    queryCourse();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.train_search, R.id.train_type_course, R.id.train_type_live})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.train_search:
                startActivity(new Intent(getActivity(), SearchCourse_Activity.class));
                getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.anim_null);
                break;
            case R.id.train_type_course:
                // Switching to course mode restyles the two labels. With no course adapter yet, a
                // fresh query fills it; otherwise the saved sort tab is reselected with requests
                // suppressed and the kept adapter is shown again with its items and page state.
                if (mode == 3) return;
                mRefreshLayout.setNoMoreData(false);
                mode = 3;
                mCourse.setTextSize(16);
                mCourse.setTextColor(getResources().getColor(R.color.color_333333));
                mLive.setTextSize(14);
                mLive.setTextColor(getResources().getColor(R.color.color_777777));
                if (courseAdpt == null) {
                    queryCourse();
                } else {
                    needRequestNet = false;
                    // Throws NullPointerException if there is no tab at the saved sort type's
                    // position.
                    Objects.requireNonNull(mXTabLayout.getTabAt(courseSortType)).select();
                    mRyc.setAdapter(courseAdpt);
                    needRequestNet = true;
                }
                break;
            case R.id.train_type_live:
                // Acts only when leaving course mode, mirroring the course branch for live mode.
                if (mode == 3) {
                    mRefreshLayout.setNoMoreData(false);
                    mode = 1;
                    mLive.setTextSize(16);
                    mLive.setTextColor(getResources().getColor(R.color.color_333333));
                    mCourse.setTextSize(14);
                    mCourse.setTextColor(getResources().getColor(R.color.color_c7c7c7));
                    if (liveAdpt == null) {
                        queryCourse();
                    } else {
                        needRequestNet = false;
                        Objects.requireNonNull(mXTabLayout.getTabAt(liveSortType)).select();
                        mRyc.setAdapter(liveAdpt);
                        needRequestNet = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected HomeTrainPresenter createPresent() {
        return new HomeTrainPresenter();
    }

    /**
     * Closes the refresh and load-more indicators and the loading dialog before parsing, so they
     * close even when parsing fails. For what 1 or 3, a response with code 0 and data updates that
     * mode's total page count, then replaces the list for a first page or appends to it otherwise.
     * Any other what value is only logged; cast errors and other throwables are caught and logged,
     * and the list stays as it was.
     */
    @SuppressWarnings("unchecked")
    public void onSuccess(int what, Object obj) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        hideLoadingDialog();
        LogUtils.isShowLog("ccin", "成功 == " + new Gson().toJson(obj));
        try {
            if (what == 1) {        //直播
                BaseResult result = (BaseResult) obj;
                if (result.getCode() == 0 && result.getData() != null) {
                    TBInfoPagination pageData = (TBInfoPagination) result.getData();
                    liveTotalPage = pageData.getTotalPage();
                    List listData = pageData.getList();
                    // The adapter is created on the first successful response for that mode, and
                    // attached only while that mode is shown.
                    if (liveAdpt == null) {
                        liveAdpt = new SearchCourse_Adapter(context);
                        liveAdpt.setItemClickListener((position, bean) -> startLiveCourseDetailAct(bean));
                        if (mode == 1) {
                            mRyc.setAdapter(liveAdpt);
                        }
                    }
                    // The response's first-page flag, not the requested page number, decides
                    // between replacing and appending.
                    if (pageData.getFirstPage()) {
                        liveAdpt.setData(listData);
                    } else {
                        liveAdpt.addData(listData);
                    }
                }
            } else if (what == 3) {     //课程
                BaseResult result = (BaseResult) obj;
                if (result.getCode() == 0 && result.getData() != null) {
                    TBInfoPagination pageData = (TBInfoPagination) result.getData();
                    courseTotalPage = pageData.getTotalPage();
                    List listData = pageData.getList();
                    if (courseAdpt == null) {
                        courseAdpt = new SearchCourse_Adapter(context);
                        courseAdpt.setItemClickListener((position, bean) -> startLiveCourseDetailAct(bean));
                        if (mode == 3) {
                            mRyc.setAdapter(courseAdpt);
                        }
                    }
                    if (pageData.getFirstPage()) {
                        courseAdpt.setData(listData);
                    } else {
                        courseAdpt.addData(listData);
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.isShowLog("ccin", "解析失败 == " + e);
        }
    }

    /**
     * Opens the detail screen with the entry's id and chapter count; a chapter id is added only
     * for entries whose mode string is "1".
     */
    private void startLiveCourseDetailAct(TBSearchCourse bean) {
        Intent mIntent = new Intent(context, LiveCourseDetailActivity.class);
        mIntent.putExtra("id", bean.getId());
        mIntent.putExtra("chapterCount", bean.getChapterCount());
        if (bean.getMode().equals("1")) {
            mIntent.putExtra("chapterId", bean.getChapterId());
        }
        startActivity(mIntent);
    }

    /**
     * Runs for either mode. A failed page 1 leaves the counter at 1, while a failed request for
     * page 3 drops the counter back to 2.
     */
    public void onFail(Throwable e) {
        // A failed page is asked for again on the next load-more.
        if (mode == 1 && liveCurrPage > 1) {
            liveCurrPage--;
        } else if (mode == 3 && courseCurrPage > 1) {
            courseCurrPage--;
        }
        hideLoadingDialog();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

}
