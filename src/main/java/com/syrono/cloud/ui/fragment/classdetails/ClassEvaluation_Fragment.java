/*
 * Shows a course's rating and paged comments inside ClassDetails_Activity. initData reads the
 * course id and score from the activity, requests page 1, and shows the rating views only when the
 * score is at least 4. Results reach onSuccess, where type 1 goes to initshowData and type 2 shows
 * the server message. initshowData updates the comment count and paging state, then either builds
 * a fresh adapter for page 1 or appends to the existing one. refresh restarts from page 1.
 */
package com.syrono.cloud.ui.fragment.classdetails;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBClassEvaluation;
import com.syrono.cloud.contract.ClassEvaluationContract;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.adapter.ClassEvaluation_Adapter;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassEvaluation_Fragment extends MvpFragment<ClassEvaluationContract.ClassEvaluationPresenter> implements ClassEvaluationContract.IClassEvaluationView {
    @BindView(R.id.classvaluation_txt_pingfen)
    TextView text_pingfen;
    @BindView(R.id.classvaluation_comment_count)
    TextView commentCount;
    @BindView(R.id.classvaluation_ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.classvaluation_recyclerview)
    RecyclerView mRecyclerView;
    ClassEvaluation_Adapter adapter;
    /**
     * After a successful load, holds the next page number when more pages remain; refresh resets
     * it to 1.
     */
    private int page = 1;
    private String id;
    /**
     * Passed to the adapter; it becomes false when the last page is reached or a page comes back
     * empty.
     */
    private boolean scroll = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        id = ((ClassDetails_Activity) getActivity()).getId();
        LogUtils.isShowLog("ccin", "课程评价中 课程id == " + id);
        mPresenter.queryEvaluation(id, page);
        double score = ((ClassDetails_Activity) getActivity()).getScore();
        LogUtils.isShowLog("ccin", "课程评分 == " + score);
        try {
            // The star bar gets half the score, so 8.0 shows 4 stars; any error here is swallowed.
            ratingBar.setRating((float)(score / 2));
        } catch (Throwable e) {
            e.getMessage();
        }
        // Concatenation prints the double as it is, so 8.0 becomes "8.0".
        text_pingfen.setText("" + score);
        // Below 4 the stars, the score text and children 0 and 2 of the bar's parent become
        // INVISIBLE, keeping their space in the layout; at 4 or more all four are shown.
        if (score < 4) {
            ratingBar.setVisibility(View.INVISIBLE);
            text_pingfen.setVisibility(View.INVISIBLE);
            ((ViewGroup) ratingBar.getParent()).getChildAt(0).setVisibility(View.INVISIBLE);
            ((ViewGroup) ratingBar.getParent()).getChildAt(2).setVisibility(View.INVISIBLE);
        } else {
            ((ViewGroup) ratingBar.getParent()).getChildAt(0).setVisibility(View.VISIBLE);
            ((ViewGroup) ratingBar.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            text_pingfen.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Replaces any existing adapter with a new one for this list, and the click handler reads the
     * clicked row by position from this same list.
     */
    private void initRecyclerView(final List<TBClassEvaluation.ListBean> listBeanList, boolean scroll) {
        adapter = new ClassEvaluation_Adapter(getActivity(), listBeanList, scroll);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClick(map -> {
            Object click = map.get("click");//点赞
            if (click != null) {
                if (!click.toString().equals("like")) {
                    //点赞
                    int itemPosition = (Integer) map.get("position");
                    TBClassEvaluation.ListBean bean = listBeanList.get(itemPosition);
                    showLoadingDialog();
                    String personId = SharedpreferencesUtil.getUserInfo_Single(context, "personId");
                    String realName = SharedpreferencesUtil.getUserInfo_Single(context, "realName");
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("id", id);
                    map1.put("personId", personId);
                    map1.put("personName", realName);
                    map1.put("good", true);
                }
            }
        });
    }

    @Override
    protected ClassEvaluationContract.ClassEvaluationPresenter createPresent() {
        return new ClassEvaluationContract.ClassEvaluationPresenter();
    }

    /**
     * Shows the loading dialog and requests page 1 again; onSuccess or onFail hides the dialog.
     */
    public void refresh() {
        showLoadingDialog();
        page = 1;
        mPresenter.queryEvaluation(id, page);
    }

    @Override
    public void onSuccess(int type, Object info) {
        // Hidden first for every result type, including ones that fail below.
        hideLoadingDialog();
        BaseResult baseResult;
        try {
            // 查询所有评论
            if (type == 1) {
                baseResult = (BaseResult) info;
                if (baseResult.getCode() == 0) {
                    // A null list with code 0 shows the server message instead, while a null data
                    // object throws here and is swallowed by the catch.
                    if (((TBClassEvaluation) baseResult.getData()).getList() != null) {
                        initshowData((TBClassEvaluation) baseResult.getData());

                    } else {
                        showToast(baseResult.getMsg());
                    }
                } else {
                    showToast(baseResult.getMsg());
                }

                // 点赞
            } else if (type == 2) {
                baseResult = (BaseResult) info;
                if (baseResult.getCode() == 0) {
                    // For type 2, the server message is shown whether or not the code is 0.
                    showToast(baseResult.getMsg());
                    int itemPosition = (Integer) mRecyclerView.getTag(R.id.tag_like_position);
                    adapter.getDataList();
                } else {
                    showToast(baseResult.getMsg());
                }
            }
        } catch (Throwable e) {
            // Any exception, such as a response of another type, is dropped after the dialog is
            // already hidden.
            e.getMessage();
        }
    }

    @Override
    public void onFail(Throwable t) {
        // Only hides the dialog; the list and paging state stay as they were.
        hideLoadingDialog();
    }

    private void initshowData(TBClassEvaluation result) {
        try {
            commentCount.setText(result.getTotalRow() + "人已评价");
            // Example: totalPage 3 after loading page 1 sets scroll true and page to 2, while
            // totalPage 1 sets scroll false and leaves page at 1.
            if (result.getTotalPage() > page) {
                scroll = true;
                page++;
            } else {
                scroll = false;
            }

            // An empty page turns scroll off even when totalPage says more pages remain.
            if (result.getList().size() == 0) {
                scroll = false;
            }

            // 第一页
            if (result.getPageNumber() == 1) {
                if (result.getList().size() > 0) {
                    initRecyclerView(result.getList(), scroll);
                }

                // 加载更多
            } else {
                adapter.loadMoreData(result.getList(), scroll);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            // Errors here, including a null adapter when a later page arrives before any first
            // page, are swallowed.
            e.getMessage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classevaluation;
    }
}
