/*
 * Shows a live course's rating and paged evaluation list, with the course id and score read from
 * the host LiveDetails_Activity. initData requests page 1 and sets the rating display, and results
 * come back through onSuccess, which hands successful data to initshowData. That method advances
 * page when more pages remain and either builds a fresh adapter for the first page or appends to
 * the existing one. refresh resets page to 1 and shows a loading dialog that onSuccess and onFail
 * hide.
 */
package com.syrono.cloud.ui.fragment.livedetails;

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
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.ui.adapter.ClassEvaluation_Adapter;
import com.syrono.cloud.utils.LogUtils;

import java.util.List;

/**
 * 直播评价
 */
public class LiveEvaluation_Fragment extends MvpFragment<ClassEvaluationContract.ClassEvaluationPresenter> implements
        ClassEvaluationContract.IClassEvaluationView {

    @BindView(R.id.classvaluation_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.classvaluation_ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.classvaluation_txt_pingfen)
    TextView text_pingfen;
    @BindView(R.id.classvaluation_comment_count)
    TextView commentCount;

    ClassEvaluation_Adapter adapter;

    private String id;
    /**
     * Next page to request; advanced by initshowData after each loaded page that has a later one.
     */
    private int page = 1;
    /**
     * Passed to the adapter as whether more pages remain.
     */
    private boolean scroll = true;

    @Override
    public void initData(Bundle savedInstanceState) {
        id = ((LiveDetails_Activity) getActivity()).id();
        LogUtils.isShowLog("ccin", "直播评价中 直播id == " + id);
        mPresenter.queryEvaluation(id, page);
        double score = ((LiveDetails_Activity) getActivity()).getScore();
        LogUtils.isShowLog("ccin", "直播评分 == " + score);

        try {
            // The host score is halved for the bar, so 9.0 shows as 4.5 stars; a failure here is
            // swallowed so the text and visibility still update.
            ratingBar.setRating(((float) score) / 2);
        } catch (Throwable e) {
            e.getMessage();
        }

        text_pingfen.setText("" + score);

        // Scores below 4 hide the bar, the score text and the parent's first and third children; 4
        // or more shows them all.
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


    private void initRecyclerView(List<TBClassEvaluation.ListBean> list, boolean isScroll) {
        adapter = new ClassEvaluation_Adapter(getActivity(), list, isScroll);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected ClassEvaluationContract.ClassEvaluationPresenter createPresent() {
        return new ClassEvaluationContract.ClassEvaluationPresenter();
    }

    public void refresh() {
        showLoadingDialog();
        page = 1;
        mPresenter.queryEvaluation(id, page);
    }

    @Override
    public void onSuccess(int type, Object data) {
        hideLoadingDialog();
        // Only result type 1 is handled; other types just close the dialog.
        if (type == 1) {
            try {
                BaseResult resultObj = (BaseResult) data;
                if (resultObj.getCode() == 0 && ((TBClassEvaluation) resultObj.getData()).getList() != null) {
                    initshowData(((TBClassEvaluation) resultObj.getData()));
                } else {
                    showToast(resultObj.getMsg());
                }
            } catch (Throwable e) {
                LogUtils.isShowLog("ccin", "直播评价数据异常 == " + e);
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
    }

    private void initshowData(TBClassEvaluation tbClassEvaluation) {
        try {
            commentCount.setText(tbClassEvaluation.getTotalRow() + "人已评价");
            // With totalPage 3 and page 1, scroll becomes true and page 2; on the last page, page
            // stays put and scroll turns false.
            if (tbClassEvaluation.getTotalPage() > page) {
                scroll = true;
                page++;
            } else {
                scroll = false;
            }
            if (tbClassEvaluation.getList().size() == 0) {
                scroll = false;
            }
            // The server's pageNumber, not the local page, decides between a new adapter and
            // appending; an empty first page creates no adapter, leaving any previous list in
            // place.
            if (tbClassEvaluation.getPageNumber() == 1) {
                if (tbClassEvaluation.getList().size() > 0) { /*如果有数据就加载*/
                    initRecyclerView(tbClassEvaluation.getList(), scroll);
                }
            } else {
                adapter.loadMoreData(tbClassEvaluation.getList(), scroll);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classevaluation;
    }
}
