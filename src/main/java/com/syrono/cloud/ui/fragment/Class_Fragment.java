/*
 * Shows a two-column grid of courses fetched page by page through the presenter, filtered by a
 * type code chosen from tabs. loadData asks the presenter for a page, and the answer arrives in
 * onSuccess or onFail. showData then either rebuilds the grid for a first page or appends a later
 * page. The fields page and scroll are shared by the scroll listener, the tab handler and the
 * response handlers. page holds the next page to request, and scroll decides whether another load
 * may start.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBClass;
import com.syrono.cloud.contract.ClassContract;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.cloud.ui.adapter.Class_Adapter;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.util.HashMap;
import java.util.List;

public class Class_Fragment extends MvpFragment<ClassContract.ClassPresenter> implements ClassContract.IClassView {


    @BindView(R.id.class_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.view_data)
    TextView mNoData;


    RecyclerviewScroll loadListener;
    Class_Adapter adapter;
    /**
     * Type code sent with each request; "3" is the starting tab, and an empty string selects the
     * first tab.
     */
    private String type = "3";
    private int page = 1;
    private boolean scroll = true;
    /**
     * Makes sure the spacing decoration is added only once, because initRecyclerView runs again
     * for every first-page response and stacked decorations would multiply the gaps.
     */
    private boolean decorationPending = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first page for the starting type is requested before the load-more listener is
        // attached.
        loadData(type, page);
        initloadMore();
    }

    private void initloadMore() {
        loadListener = new RecyclerviewScroll();
        loadListener.initLoadMore(mRecyclerView, scroll, page);
        loadListener.setLoadMoreListener(map -> {
            LogUtils.isShowLog("ccin", "scroll == " + scroll + "，page == " + page);
            // Clearing scroll before the request blocks repeat triggers while a request is in
            // flight; showData or onFail sets it again. Page 1 is skipped because initData or a
            // tab click already loads the first page.
            if (scroll) {
                scroll = false;
                if (page != 1) {
                    loadData(type, page);
                }
            }
        });
    }

    @OnClick({R.id.class_tab_one, R.id.class_tab_two, R.id.class_tab_three, R.id.class_tab_four, R.id.home_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_tab_one:
                // Tapping the tab already selected does nothing, so no redundant reload happens;
                // switching resets page to 1 so that showData rebuilds the grid.
                if (type.isEmpty()) {
                    return;
                }
                type = "";
                page = 1;
                loadData("", page);
                break;
            case R.id.class_tab_two:
                if (type.equals("2")) {
                    return;
                }
                type = "2";
                page = 1;
                loadData("2", page);
                break;
            case R.id.class_tab_three:
                if (type.equals("3")) {
                    return;
                }
                type = "3";
                page = 1;
                loadData("3", page);
                break;
            case R.id.class_tab_four:
                // This tab only shows a toast and leaves the type and page unchanged.
                showToast("差效果图");
                break;
            case R.id.home_search:
                startActivity(new Intent(getActivity(), SearchCourse_Activity.class));
                // Replaces the default transition with a fade-in from the bottom for the search
                // screen.
                getActivity().overridePendingTransition(R.anim.fade_bottom_in, R.anim.anim_null);
                break;
        }
    }

    private void loadData(String type, int page) {
        // The dialog is hidden again in onSuccess or onFail.
        showLoadingDialog();
        mPresenter.getDataPage(type, page);
    }

    @Override
    protected ClassContract.ClassPresenter createPresent() {
        return new ClassContract.ClassPresenter();
    }


    @Override
    public void onSuccess(int flag, Object data) {
        hideLoadingDialog();
        // Only responses tagged with flag 1 are handled; a non-zero code or a missing list shows
        // the server message and leaves the grid as it is.
        if (flag == 1) {
            try {
                BaseResult result = (BaseResult) data;
                if (result.getCode() != 0 || ((TBClass) result.getData()).getList() == null) {
                    showToast(result.getMsg());
                } else {
                    showData((TBClass) result.getData());
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }


    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
        // Setting scroll again lets the next scroll retry the same page, since page was not
        // advanced on failure.
        scroll = true;
    }

    private void showData(TBClass info) {
        try {
            // page advances only while more pages remain, so it names the next page to fetch. For
            // example, with totalPage 3, loading page 1 leaves page at 2 and scroll true, and
            // after page 3 scroll stays false.
            if (info.getTotalPage() > page) {
                scroll = true;
                page = page + 1;
            } else {
                scroll = false;
            }
            // The page number in the response, not the local counter, decides between rebuilding
            // and appending; an empty first page shows the no-data text instead of the grid.
            if (info.getPageNumber() == 1) {
                if (info.getList().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    initRecyclerView(info.getList(), scroll);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // Appends to the adapter created by an earlier first-page response, together with
                // the current scroll flag.
                adapter.loadMoreData(info.getList(), scroll);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    private void initRecyclerView(List<TBClass.ListBean> list, boolean scroll) {
        // Each first page gets a fresh adapter, so switching tabs drops the items shown before.
        adapter = new Class_Adapter(getActivity(), list, scroll);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        // 对RecyclerView进行配置
        if (decorationPending) {
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, BaseUtil.dp2px(context, 10.0F), true));
            decorationPending = false;
        }
        mRecyclerView.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the footer view type (TYPE_FOOTER) spans the full row
                return adapter.getItemViewType(position) == Class_Adapter.TYPE_FOOTER ? 2 : 1;
            }
        });
        adapter.setOnItemClick(new SetOnItemClick.OnItemClickMap() {
            @Override
            public void setOnItemClick(HashMap map) {
                // The course id is read from the clicked item's map under "id" and passed to the
                // details screen under the same key.
                String courseid = (String) map.get("id");
                Intent detailsIntent = new Intent(getActivity(), ClassDetails_Activity.class);
                detailsIntent.putExtra("id", courseid);
                startActivity(detailsIntent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class;
    }
}
