/*
 * Home screen fragment that asks its presenter for a banner, a news strip, a ranking list and the
 * current live sessions, then draws each part as the presenter calls back. Every reply comes back
 * through onSuccess with an integer flag, and the flag picks the handler that casts the data and
 * fills the matching view. onFail only ends the loading state. The tabType field is shared by the
 * tab buttons, pull-to-refresh and the ranking list, so a refresh reloads whichever ranking was
 * last chosen. Tapping join on the live card can send a chapter query, and its reply, flag 8,
 * opens the player for the first chapter that is live.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ccin.mvplibrary.mvp.MvpFragment;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBHomeBanner;
import com.syrono.cloud.bean.TBHomeJp;
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.bean.TBHomeTab;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.contract.HomeContract;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.NewsDetails_Activity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.cloud.ui.activity.ZXZX_Activity;
import com.syrono.cloud.ui.adapter.Home_Adapter_JP;
import com.syrono.cloud.ui.adapter.Home_Adapter_News;
import com.syrono.cloud.ui.adapter.Home_Adapter_Tab;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.ObjectStorageCosUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The view type is Object because replies of several shapes arrive through the same callbacks, and
 * each one is cast according to its flag.
 */
public class Home_Fragment extends MvpFragment<HomeContract.HomePresenter> implements HomeContract.IHomeView<Object> {
    /**
     * 中部轮播图
     */
    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.home_recyclerview_jpkc)
    RecyclerView mRecyclerView_jp;
    Home_Adapter_JP adapter_jp;
    @BindView(R.id.home_recyclerview_zxzx)
    RecyclerView mRecyclerView_news;
    Home_Adapter_News adapter_news;
    @BindView(R.id.home_recyclerview_tab)
    RecyclerView mRecyclerView_tab;
    Home_Adapter_Tab adapter_tab;
    @BindView(R.id.home_ranking_type_cover)
    ImageView mRankingCover;
    @BindView(R.id.home_living_layout)
    View mHomeLivingLayout;
    @BindView(R.id.home_living_gif)
    ImageView mHomeLivingGif;
    @BindView(R.id.home_living_title)
    TextView mHomeLivingTitle;
    @BindView(R.id.home_living_speaker_info)
    TextView mHomeLivingSpeakerInfo;
    @BindView(R.id.home_living_time)
    TextView mHomeLivingTime;
    @BindView(R.id.home_living_viewer)
    TextView mHomeLivingViewer;
    @BindView(R.id.home_living_join)
    TextView mHomeLivingJoin;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Ranking now shown: 1 for the list loaded by tab_zb, 2 for tab_rqkc and 3 for tab_xxph. It
     * starts at 1 to match the tab_zb call in initData.
     */
    private int tabType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sends the first-page requests and installs a throttled pull-to-refresh. Load-more is
     * switched off, so only the pull-down gesture fires.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The token is read here for the first load. The refresh lambda reads it again, so a
        // renewed token is used.
        final String token = SharedpreferencesUtil.getUserInfo_Single(getActivity(),"token");
        // The banner and news requests take the same fixed argument, and the refresh handler
        // passes it again.
        mPresenter.banner("327d0866a1834192820fcb32892b242a");
        mPresenter.news("327d0866a1834192820fcb32892b242a");
        // The first ranking load is always tab_zb, which agrees with the starting tabType of 1.
        mPresenter.tab_zb();
        mPresenter.getLiving(token);

        refreshLayout.setEnableLoadMore(false);
        // A pull is accepted only if more than refreshIntervalMills has passed since the last
        // accepted one, measured on elapsedRealtime, which keeps counting during deep sleep. For
        // example, accepted at 50000 ms, a pull at 55000 gives 5000, which is not above 10000, so
        // it is refused. A pull at 61000 gives 11000 and reloads.
        refreshLayout.setOnRefreshListener(refresh -> {
            long now = SystemClock.elapsedRealtime();
            if (now - refreshTimer > refreshIntervalMills) {
                refreshTimer = now;
                // The dialog and the spinner are both closed by whichever onSuccess or onFail call
                // arrives first among the parallel replies.
                showLoadingDialog();
                mPresenter.banner("327d0866a1834192820fcb32892b242a");
                mPresenter.news("327d0866a1834192820fcb32892b242a");
                // Reloads the ranking the user last picked, so a refresh does not jump back to the
                // first tab.
                if (tabType == 2) {
                    mPresenter.tab_rqkc();
                } else if (tabType == 3) {
                    mPresenter.tab_xxph();
                } else {
                    mPresenter.tab_zb();
                }
                mPresenter.getLiving(SharedpreferencesUtil.getUserInfo_Single(getActivity(),"token"));
            } else {
                // A refused pull is ended at once as successful, so the spinner stops without any
                // request being sent.
                refresh.finishRefresh(true);
            }
        });
    }

    long refreshIntervalMills = 10000;
    long refreshTimer = 0;

    @OnClick({R.id.home_living_more,R.id.home_class_more, R.id.home_zxzx_more,R.id.home_tab_one, R.id.home_tab_two, R.id.home_tab_three, R.id.home_search})
    public void onClick(View view) {
        // Search opens with a bottom fade, the two "more" buttons switch tabs in the host, and the
        // three tab buttons change the ranking.
        switch (view.getId()) {
            case R.id.home_search:
                startActivity(new Intent(getActivity(), SearchCourse_Activity.class));
                getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.anim_null);
                break;
            case R.id.home_living_more:
                ((MainActivity) getActivity()).settab(1);
                break;
            case R.id.home_class_more:
                ((MainActivity) getActivity()).settab(2);
                break;
            case R.id.home_zxzx_more:
                startActivity(new Intent(getActivity(), ZXZX_Activity.class));
                break;
            case R.id.home_tab_one:
                // Each tab button stores its choice before asking for data, so a later
                // pull-to-refresh repeats it. The cover image changes at once, before the reply
                // arrives.
                tabType = 1;
                mPresenter.tab_zb();
                mRankingCover.setImageResource(R.mipmap.bg_ranking_living);
                break;
            case R.id.home_tab_two:
                tabType = 2;
                mPresenter.tab_rqkc();
                mRankingCover.setImageResource(R.mipmap.bg_ranking_class_fans);
                break;
            case R.id.home_tab_three:
                tabType = 3;
                mPresenter.tab_xxph();
                mRankingCover.setImageResource(R.mipmap.bg_ranking_class_good);
                break;
        }
    }

    @Override
    protected HomeContract.HomePresenter createPresent() {
        return new HomeContract.HomePresenter();
    }

    /**
     * Destroys the banner with the fragment; the null check covers a fragment destroyed before its
     * views were bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    private void initBanner(List<TBHomeBanner> list) {
        // The adapter keeps the given list for binding, and addBannerLifecycleObserver ties the
        // banner to this fragment's lifecycle. A circle indicator is added and the slides loop
        // automatically.
        mBanner.setAdapter(new BannerImageAdapter<TBHomeBanner>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, TBHomeBanner data, int position, int size) {
                // FIT_XY stretches each image to fill the slide, without keeping its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity()).load(list.get(position).getImg())
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).isAutoLoop(true);
        try {
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    ObjectStorageCosUtil cosUtil = new ObjectStorageCosUtil();
                    String fileName = FileUtil.getCachePath(FileUtil.CachePathType.IMG) + File.separator + "tempAvatar.jpg";
                    File uploadFile = new File(fileName);
                    cosUtil.uploadObjectStorageCapture(uploadFile,"testId",null);
                }
            });
        }catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A new adapter is built on every reply, while the grid setup inside the guard runs only once.
     */
    private void initRecyclerview_JPKC(List<TBHomeJp> list) {
        adapter_jp = new Home_Adapter_JP(getActivity(), list);
        // The guard is true only before the first adapter is attached. Without it, each reload
        // would call addItemDecoration again, and the decorations would stack.
        if (mRecyclerView_jp.getAdapter() == null) {
            mRecyclerView_jp.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView_jp.addItemDecoration(
                    new GridSpacingItemDecoration(2, BaseUtil.dp2px(context,10),
                            true));
            mRecyclerView_jp.setHasFixedSize(true);
            mRecyclerView_jp.setNestedScrollingEnabled(false);
        }
        // The click map's "id" value is cast to String and forwarded as the "id" extra. A missing
        // key passes null, and a non-String value throws ClassCastException.
        adapter_jp.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                String id = (String) map.get("id");
                Intent intent = new Intent(getActivity(), ClassDetails_Activity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        mRecyclerView_jp.setAdapter(adapter_jp);
    }

    /**
     * Same pattern as the two-column grid above: a fresh adapter on each reply, with one-time
     * setup, and an item click that passes "id" to NewsDetails_Activity.
     */
    private void initRecyclerview_News(List<TBHomeNews> list) {
        adapter_news = new Home_Adapter_News(getActivity(), list);
        if (mRecyclerView_news.getAdapter() == null) {
            mRecyclerView_news.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView_news.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView_news.setHasFixedSize(true);
            mRecyclerView_news.setNestedScrollingEnabled(false);
        }
        adapter_news.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                String id = (String) map.get("id");
                Intent intent = new Intent(getActivity(), NewsDetails_Activity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        mRecyclerView_news.setAdapter(adapter_news);
    }

    /**
     * Unlike the other lists, the ranking adapter is created once and then refilled. Because the
     * list keeps the same adapter, flags 4, 5 and 6 all land in this one view.
     */
    private void initRecyclerview_Tab(List<TBHomeTab> list) {
        if (adapter_tab == null) {
            adapter_tab = new Home_Adapter_Tab(getActivity(), list, tabType);
            mRecyclerView_tab.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView_tab.setAdapter(adapter_tab);
            mRecyclerView_tab.setHasFixedSize(true);
            mRecyclerView_tab.setNestedScrollingEnabled(false);
        } else {
            // Passes the list together with the current tabType to the existing adapter.
            adapter_tab.setDataList(list, tabType);
        }
    }

    @Override
    public void onSuccess(int flag, Object data) {
        // Every reply ends the dialog and the refresh, whatever its flag or result code. With
        // several requests in flight, the first reply closes them and later calls repeat it.
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        try {
            LogUtils.isShowLog("ccin","data == "+new Gson().toJson(data));
            // Flag 1 is the banner, 2 the two-column grid, 3 the news strip, 4 to 6 the ranking
            // list, 7 the live card and 8 the chapter list asked for by the join button. An
            // unknown flag is ignored.
            if (flag == 1) {
                BaseResultArr<TBHomeBanner> result = (BaseResultArr<TBHomeBanner>) data;
                // Only a result code of 0 is drawn; any other code leaves the banner as it was.
                if (result.getCode() == 0) {
                    initBanner(result.getData());
                }
            } else if (flag == 2) {
                BaseResultArr<TBHomeJp> resultArr = (BaseResultArr<TBHomeJp>) data;
                if (resultArr.getCode() == 0 && resultArr.getData() != null) {
                    initRecyclerview_JPKC(resultArr.getData());
                }
            } else if (flag == 3) {
                BaseResultArr<TBHomeNews> resultArr = (BaseResultArr<TBHomeNews>) data;
                if (resultArr.getCode() == 0 && resultArr.getData() != null) {
                    initRecyclerview_News(resultArr.getData());
                }
            } else if (flag == 4) {
                // Flags 4, 5 and 6 are parsed the same way and fill the same ranking list.
                initJsonTab(data);
            } else if (flag == 5) {
                initJsonTab(data);
            } else if (flag == 6) {
                initJsonTab(data);
            }else if (flag == 7) {
                initLivingView(data);
            }else if (flag == 8) {
                // Reply to queryChapters, sent from the live card's join button when its liveType
                // is "1".
                BaseResultArr<TBChapters> resultArr = (BaseResultArr<TBChapters>) data;
                if (resultArr.getCode() == 0 && resultArr.getData() != null) {
                    for (TBChapters item : resultArr.getData()) {
                        // State 2 is the same value the live card tests when it picks a session to
                        // show.
                        if(item.getLiveState() == 2){
                            Intent intent = new Intent(getActivity(), Live_Activity.class);
                            intent.putExtra("title",item.getTitle());
                            intent.putExtra("desc",item.getContent());
                            intent.putExtra("url",item.getFlv());
                            intent.putExtra("chapterId",item.getId());
                            intent.putExtra("liveId",item.getLiveId());
                            intent.putExtra("courseId",item.getCourseId());
                            startActivity(intent);
                            // Returning after the first match opens only one player and skips the
                            // toast below.
                            return;
                        }
                    }
                    // Reached when the code is 0 but no chapter has state 2, which includes an
                    // empty list.
                    showToast("为找到直播内容，请刷新重试");
                }
                else {
                    // A non-zero code shows the server's own message instead.
                    showToast(resultArr.getMsg());
                }
            }
        } catch (Throwable throwable) {
            String errorMessage = throwable.getMessage();
        }
    }

    /**
     * Shows the first session whose liveState is 2 and wires the card's click and join actions to
     * it.
     */
    private void initLivingView(Object data) {
        BaseResultArr<TBLiving> result = (BaseResultArr<TBLiving>) data;
        // The card is hidden first, so it stays hidden when the code is not 0, the data is null or
        // no item is live.
        mHomeLivingLayout.setVisibility(View.GONE);
        if(result.getCode() == 0 && result.getData() != null){
            for (TBLiving item : result.data) {
                if(item.getLiveState() == 2){
                    Glide.with(context).load(R.mipmap.icon_living_gif).into(mHomeLivingGif);
                    mHomeLivingLayout.setVisibility(View.VISIBLE);
                    mHomeLivingTitle.setText(item.getTitle());
                    mHomeLivingSpeakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info),item.getTeacherNames(),item.getOrgName()));
                    // Keeps the text from index 11 onward. A shorter string throws here, and
                    // onSuccess's catch ends the handling with the card already visible.
                    mHomeLivingTime.setText(item.getLiveTimeStr().substring(11));
                    Drawable drawableLeft = ContextCompat.getDrawable(context,R.mipmap.icon_pageviews);
                    mHomeLivingViewer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableLeft,null,null,null);
                    mHomeLivingViewer.setText(String.valueOf(item.getLiveCount()));
                    // Both listeners capture this item, so a tap acts on the session that was
                    // shown, even if the card is rebuilt later.
                    mHomeLivingLayout.setOnClickListener(view -> {
                        Intent intent = new Intent(context, LiveDetails_Activity.class);
                        intent.putExtra("courseId",item.getCourseId());
                        intent.putExtra("chapterId",item.getChapterId());
                        context.startActivity(intent);
                    });
                    String liveType = item.getLiveType();
                    mHomeLivingJoin.setOnClickListener(view -> {
                        boolean isSignUp = item.isSignup();
                        int joinStatus = item.getCanJoin();
                        // The status checks apply only when isSignup is true and canJoin is not 4.
                        // With isSignup true, canJoin 1, 2 or 3 shows its toast, and any other
                        // value except 4 does nothing. With isSignup false, or with canJoin 4, the
                        // code goes on to join.
                        if(isSignUp && joinStatus != 4){
                            if(joinStatus == 1) {
                                showToast("该课程需报名后，才能观看！");
                            } else if(joinStatus == 2) {
                                showToast("该课程报名已满，无法观看！");
                            } else if(joinStatus == 3) {
                                showToast("该课程已过报名时间，无法观看！");
                            }else
                                return;
                        }else{
                            // Type "1" asks for the course chapters, and the flag 8 reply opens
                            // the player. Type "2" joins a meeting for the course id. Any other
                            // type does nothing.
                            if(liveType.equals("1")){
                                String token = SharedpreferencesUtil.getUserInfo_Single(context,"token");
                                mPresenter.queryChapters(item.getCourseId(),token);
                            }else if(liveType.equals("2")){
                                JoinMeetingUtil.joinMeeting(getActivity(),item.getCourseId());
                            }
                        }
                    });
                    // Stops after the first live item, so only one session is ever shown.
                    return;
                }
            }
        }
    }

    /**
     * Shared by flags 4 to 6. A cast failure is caught here, and a non-zero code leaves the
     * current ranking as it was.
     */
    private void initJsonTab(Object data) {
        try {
            BaseResultArr<TBHomeTab> resultArr = (BaseResultArr<TBHomeTab>) data;
            if (resultArr.getCode() == 0 && resultArr.getData() != null) {
                initRecyclerview_Tab(resultArr.getData());
            }
        } catch (Throwable throwable) {
            String errorMessage = throwable.getMessage();
        }
    }

    /**
     * A failure only ends the refresh and the dialog; every view keeps the data it showed before.
     */
    @Override
    public void onFail(Throwable throwable) {
        refreshLayout.finishRefresh();
        hideLoadingDialog();
    }

}
