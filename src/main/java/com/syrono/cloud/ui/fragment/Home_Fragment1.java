/*
 * Builds the home screen. On startup it fires six presenter requests. Each reply comes back
 * through onSuccess under an integer flag, which casts the payload and passes its list to one
 * builder per section: banner, module pages, topics, today's live, hot courses and news. Builders
 * make a fresh adapter, configure the RecyclerView only the first time, and set click handlers
 * that open other screens with ids or whole beans as extras. Pull-to-refresh is accepted at most
 * once per ten seconds; an accepted pull reloads today's live list and any other section still
 * empty, judged by the adapter fields and the topic container's child count.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.syrono.cloud.bean.TBHomeBanner;
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.bean.TBHotCourse;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.bean.TBTodayLive;
import com.syrono.cloud.bean.TBTopic;
import com.syrono.cloud.contract.HomeContract;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.activity.H5ViewModuleActivity;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.activity.MainActivity;
import com.syrono.cloud.ui.activity.NewsDetails_Activity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.cloud.ui.activity.TopicDetailActivity;
import com.syrono.cloud.ui.activity.ZXZX_Activity;
import com.syrono.cloud.ui.adapter.Home_Adapter_Grid_Parent;
import com.syrono.cloud.ui.adapter.Home_Adapter_HotCourse;
import com.syrono.cloud.ui.adapter.Home_Adapter_News;
import com.syrono.cloud.ui.adapter.Home_Adapter_TodayLiving;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View side of HomeContract; every result arrives as an untyped Object, so type safety rests on
 * the flag switch in onSuccess.
 */
public class Home_Fragment1 extends MvpFragment<HomeContract.HomePresenter> implements HomeContract.IHomeView<Object> {

    /**
     * Each adapter stays null until its section's first successful load, and the refresh listener
     * reads null as "not loaded yet" and requests that section again.
     */
    Home_Adapter_News adapter_news;
    Home_Adapter_Grid_Parent adapter_grid_parent;
    Home_Adapter_HotCourse adapter_jp;
    Home_Adapter_TodayLiving adapter_todayLiving;

    @BindView(R.id.home_banner)
    Banner mBanner;
    @BindView(R.id.home_recyclerview_jpkc)
    RecyclerView mRecyclerView_jp;
    @BindView(R.id.home_recyclerview_zxzx)
    RecyclerView mRecyclerView_news;
    @BindView(R.id.home_recyclerview_grid)
    RecyclerView mRecyclerView_grid;
    @BindView(R.id.home_ryc_today_living)
    RecyclerView mRecyclerView_todayliving;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_topic_container)
    LinearLayout mTopicLLayout;
    @BindView(R.id.home_today_living)
    View mHomeTodayLiving;

    // 刷新间隔
    long refreshIntervalMills = 10000;
    /**
     * elapsedRealtime of the last accepted refresh; starting at 0, the first pull passes once the
     * device has been up more than ten seconds.
     */
    long refreshTimer = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        SharedpreferencesUtil.getUserInfo_Single(getActivity(), "token");
        // Each of these requests is answered separately in onSuccess, keyed by its flag. The same
        // string argument goes to banner and news, here and in the refresh listener.
        mPresenter.banner("327d0866a1834192820fcb32892b242a");
        mPresenter.queryModule();
        mPresenter.queryTopic();
        mPresenter.queryTodayLive();
        mPresenter.queryHotCourse();
        mPresenter.news("327d0866a1834192820fcb32892b242a");

        // Only pull-down refresh is used; load-more paging is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            long mCurrentTime = SystemClock.elapsedRealtime();
            // Example: accepted at 50000 ms, a pull at 55000 gives 5000, not over 10000, so it is
            // only closed; a pull at 61000 gives 11000 and is accepted.
            if (mCurrentTime - refreshTimer > refreshIntervalMills) {
                refreshTimer = mCurrentTime;
                // The dialog is dismissed by whichever onSuccess or onFail arrives first.
                showLoadingDialog();
                // Today's live list is fetched on every accepted pull; the sections below are
                // fetched only while still empty, so loaded content is kept as it is.
                mPresenter.queryTodayLive();
                if (mBanner.getAdapter() == null) {
                    mPresenter.banner("327d0866a1834192820fcb32892b242a");
                }
                if (adapter_grid_parent == null) {
                    mPresenter.queryModule();
                }
                if (mTopicLLayout.getChildCount() == 0) {
                    mPresenter.queryTopic();
                }
                if (adapter_jp == null) {
                    mPresenter.queryHotCourse();
                }
                if (adapter_news == null) {
                    mPresenter.news("327d0866a1834192820fcb32892b242a");
                }
            } else {
                // Throttled pull: the spinner is closed at once and no request is sent.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * 初始化轮播图
     */
    private void initBanner(List<TBHomeBanner> list) {
        // The banner adapter is replaced on each call and registered with this fragment's
        // lifecycle, with a circle indicator and auto-loop on.
        mBanner.setAdapter(new BannerImageAdapter<TBHomeBanner>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, TBHomeBanner data, int position, int size) {
                // FIT_XY stretches every image to the slide's bounds, ignoring its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity())
                        .load(list.get(position).getImg())
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity())).isAutoLoop(true);
        //点击监听
        try {
            // Every slide opens Live_Activity without passing the clicked item or its position. A
            // Throwable while registering is printed, leaving the banner without a click listener.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    Intent intent = new Intent(context, Live_Activity.class);
                    startActivity(intent);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 精品课程
     */
    private void initRecyclerview_JPKC(List<TBHotCourse> list) {
        // A new adapter is built on each load and replaces the previous one at setAdapter below.
        adapter_jp = new Home_Adapter_HotCourse(getActivity(), list);
        // Two-column grid with 10dp spacing, set only while no adapter is attached, so a repeated
        // load does not add a second GridSpacingItemDecoration and double the gaps.
        if (mRecyclerView_jp.getAdapter() == null) {
            mRecyclerView_jp.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView_jp.addItemDecoration(new GridSpacingItemDecoration(2, BaseUtil.dp2px(context, 10), true));

            mRecyclerView_jp.setHasFixedSize(true);
            mRecyclerView_jp.setNestedScrollingEnabled(false);
        }

        adapter_jp.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                // Relies on the adapter putting the clicked TBHotCourse under the key "bean"; its
                // id and chapter count go to the detail screen.
                TBHotCourse bean = (TBHotCourse) map.get("bean");
                Intent intent = new Intent(getActivity(), LiveCourseDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("chapterCount", bean.getChapterCount());
                startActivity(intent);
          }
        });
        mRecyclerView_jp.setAdapter(adapter_jp);
    }

    /**
     * 首页模块
     */
    private void initRecyclerview_Module(List<TBModule> list) {
        // Splits the module list into pages of up to eight for the horizontal pager; each page is
        // a subList view backed by the incoming list.
        List<List<TBModule>> parentList = new ArrayList<>();
        final int size_page = 8;
        // Example with 20 modules: 20 > 8 adds [0,8); 20 > 16 adds [8,16); 20 <= 24 adds [16,20);
        // 20 > 24 fails and the loop ends with pages of 8, 8 and 4. Exactly 8 gives one page of 8;
        // fewer than 8, empty included, gives one page holding the whole list.
        do {
            if (list.size() < size_page) {
                parentList.add(list);
                break;
            }
            if (list.size() > (parentList.size() + 1) * size_page) {
                parentList.add(list.subList(parentList.size() * size_page, (parentList.size() + 1) * size_page));
                continue;
            }
            if (list.size() <= (parentList.size() + 1) * size_page) {
                parentList.add(list.subList(parentList.size() * size_page, list.size()));
            }
        } while (list.size() > parentList.size() * size_page);

        adapter_grid_parent = new Home_Adapter_Grid_Parent(getActivity(), size_page, parentList);
        // As with the hot course grid, setup runs only before the first adapter is attached.
        if (mRecyclerView_grid.getAdapter() == null) {
            mRecyclerView_grid.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView_grid.setHasFixedSize(true);
            mRecyclerView_grid.setNestedScrollingEnabled(false);
        }

        adapter_grid_parent.setOnChildItemClickListener((parentIndex, indexInChild, beanChild) -> {
            if (TextUtils.isEmpty(beanChild.getUrl())) {
                // With no URL, only this function code acts, switching MainActivity to tab 4, the
                // tab the course "more" button opens; other entries without a URL do nothing. The
                // host must be a MainActivity or the cast throws.
                if ("SCYSFY_YCPX".equals(beanChild.getFunCode())) {
                    ((MainActivity) requireActivity()).settab(4);
                }
            } else {
                // Any entry with a URL opens the web module screen with the whole bean as an
                // extra.
                Intent intent = new Intent(requireActivity(), H5ViewModuleActivity.class);
                intent.putExtra("bean", beanChild);
                startActivity(intent);
            }
        });

        mRecyclerView_grid.setAdapter(adapter_grid_parent);
    }

    /**
     * 专题
     */
    private void initTopicView(List<TBTopic> tbTopicList) {
        // Old topic views are cleared so a reload rebuilds instead of appending; an empty list
        // leaves the container empty, and the next accepted refresh asks for topics again.
        mTopicLLayout.removeAllViews();
        for (int i = 0; i < tbTopicList.size(); i++) {
            final TBTopic itemOfTopic = tbTopicList.get(i);
            View itemView = getLayoutInflater().inflate(R.layout.view_item_home_topic, null);
            // 给首尾的元素增加“左右边距”
            mTopicLLayout.addView(itemView);
            ImageView topicCover = itemView.findViewById(R.id.item_topic_cover);
            TextView topicTitle = itemView.findViewById(R.id.item_topic_title);
            // itemView was inflated with no parent, so these params exist only because addView
            // above gave it the container's defaults; reading them before addView would yield
            // null. Every item gets a 10dp start margin and only the last also a 10dp end margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)itemView.getLayoutParams();
            params.setMarginStart(BaseUtil.dp2px(requireActivity(), 10));
            if(i == tbTopicList.size() - 1) {
                params.setMarginEnd(BaseUtil.dp2px(requireActivity(), 10));
            }
            GlideImage.LoadImageRounded(context, topicCover, itemOfTopic.getFrontCove(), 6);
            topicTitle.setText(itemOfTopic.getTitle());
            // itemOfTopic is final per iteration, so each card sends its own topic bean.
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(requireActivity(), TopicDetailActivity.class);
                intent.putExtra("bean", itemOfTopic);
                startActivity(intent);
            });
        }
    }

    /**
     * 资讯
     */
    private void initRecyclerview_News(List<TBHomeNews> list) {
        adapter_news = new Home_Adapter_News(getActivity(), list);
        if (mRecyclerView_news.getAdapter() == null) {
            mRecyclerView_news.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRecyclerView_news.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            mRecyclerView_news.setHasFixedSize(true);
            mRecyclerView_news.setNestedScrollingEnabled(false);
        }
        // The adapter hands back only the news id under "id", which is all the detail screen
        // receives.
        adapter_news.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                String id = (String) map.get("id");
                Intent intent = new Intent(getActivity(), NewsDetails_Activity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        mRecyclerView_news.setAdapter(adapter_news);
    }

    @OnClick({R.id.home_search, R.id.home_class_more, R.id.home_zxzx_more})
    public void onClick(View v) {
        // Dispatches by view id for the three views wired in Home_Fragment1_ViewBinding.
        int id = v.getId();
        if (id == R.id.home_search) {// 搜索
            startActivity(new Intent(getActivity(), SearchCourse_Activity.class));
            // Search opens with a fade-in from the bottom; anim_null is used for the outgoing
            // side.
            getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.anim_null);
        } else if (id == R.id.home_class_more) { // 查看更多（课程）
            ((MainActivity) getActivity()).settab(4);
        } else if (id == R.id.home_zxzx_more) {  // 查看更多（资讯）
            startActivity(new Intent(getActivity(), ZXZX_Activity.class));
        }
    }

    @Override
    protected HomeContract.HomePresenter createPresent() {
        return new HomeContract.HomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind() sets mBanner to null, so this check guards a destroy after unbinding.
        if (mBanner != null) {
            mBanner.destroy();
        }
    }

    @Override
    public void onSuccess(int flags, Object data) {
        // Every reply, whatever its code, closes the dialog and ends the spinner, so with several
        // requests in flight the first reply ends both.
        hideLoadingDialog();
        refreshLayout.finishRefresh();
        try {
            LogUtils.isShowLog("ccin", "data == " + new Gson().toJson(data));
            // The flags map to banner 1, news 3, topics 10, today live 11, modules 9 and hot
            // courses 12. Each cast depends on the presenter sending the matching BaseResultArr
            // type for that flag. Any exception in here is caught and logged, and the section is
            // left as it was.
            switch (flags) {
                case 1:
                    BaseResultArr<TBHomeBanner> baseResultArrBanner = (BaseResultArr<TBHomeBanner>) data;
                    // Banner and news failures are silent; the other four sections show the server
                    // message as a toast.
                    if (baseResultArrBanner.getCode() == 0) {
                        initBanner(baseResultArrBanner.getData());
                    }
                    break;
                case 3:
                    BaseResultArr<TBHomeNews> baseResultArr_INFORMATION = (BaseResultArr<TBHomeNews>) data;
                    if (baseResultArr_INFORMATION.getCode() == 0
                            && baseResultArr_INFORMATION.getData() != null) {
                        initRecyclerview_News(baseResultArr_INFORMATION.getData());
                    }
                    break;
                case 12:
                    BaseResultArr<TBHotCourse> baseResultArr_HOT_COURSE = (BaseResultArr<TBHotCourse>) data;
                    if (baseResultArr_HOT_COURSE.getCode() == 0
                            && baseResultArr_HOT_COURSE.getData() != null) {
                        initRecyclerview_JPKC(baseResultArr_HOT_COURSE.getData());
                    } else {
                        showToast(baseResultArr_HOT_COURSE.getMsg());
                    }
                    break;
                case 11:
                    BaseResultArr<TBTodayLive> baseResultArr_TodayLive = (BaseResultArr<TBTodayLive>) data;
                    if (baseResultArr_TodayLive.getCode() == 0 && baseResultArr_TodayLive.getData() != null) {
                        initLivingView(baseResultArr_TodayLive.getData());
                    } else {
                        showToast(baseResultArr_TodayLive.getMsg());
                    }
                    break;
                case 9:
                    BaseResultArr<TBModule> baseResultArr_Module = (BaseResultArr<TBModule>) data;
                    if (baseResultArr_Module.getCode() == 0 && baseResultArr_Module.getData() != null) {
                        initRecyclerview_Module(baseResultArr_Module.getData());
                    } else {
                        showToast(baseResultArr_Module.getMsg());
                    }
                    break;
                case 10:
                    BaseResultArr<TBTopic> baseResultArr_TOPIC_MODULE = (BaseResultArr<TBTopic>) data;
                    if (baseResultArr_TOPIC_MODULE.getCode() == 0 && baseResultArr_TOPIC_MODULE.getData() != null) {
                        initTopicView(baseResultArr_TOPIC_MODULE.getData());
                    } else {
                        showToast(baseResultArr_TOPIC_MODULE.getMsg());
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化今日直播 view (没有直播课程的时候不显示)
     */
    private void initLivingView(List<TBTodayLive> list) {
        if (null == list || list.size() == 0) { //今日无直播
            mHomeTodayLiving.setVisibility(View.GONE);
        } else { //今日有直播
            mHomeTodayLiving.setVisibility(View.VISIBLE);
        }
        // The adapter is still built and attached for an empty or null list, so the section is
        // only hidden, not left with stale rows.
        adapter_todayLiving = new Home_Adapter_TodayLiving(getActivity(), list);
        if (mRecyclerView_todayliving.getAdapter() == null) {
            mRecyclerView_todayliving.setLayoutManager(new LinearLayoutManager(requireActivity()));
            mRecyclerView_todayliving.setNestedScrollingEnabled(false);
        }
        adapter_todayLiving.setOnItemClick((position, itemOfTodayLive) -> {
            Intent intent = new Intent(requireActivity(), LiveCourseDetailActivity.class);
            intent.putExtra("id", itemOfTodayLive.getId());
            intent.putExtra("chapterId", itemOfTodayLive.getChapterId());
            startActivity(intent);
        });
        mRecyclerView_todayliving.setAdapter(adapter_todayLiving);
    }

    @Override
    public void onFail(Throwable e) {
        // Carries no flag, so the failed section can't be told apart; all sections keep their
        // content, and an empty one is retried on the next accepted refresh.
        refreshLayout.finishRefresh();
        hideLoadingDialog();
    }
}
