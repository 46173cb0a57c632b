/*
 * Lists the live sessions for a day the user picks in a bottom-sheet date picker. initData builds
 * the picker and then loads today; every load shows the month-day and weekday and calls the
 * presenter's byDate with the stored token. onSuccess dispatches on the request code: 1 fills the
 * list, 2 only shows the server message, and 3 opens the first live chapter. Tapping a session's
 * state area uses its live state and live type to query chapters, join a meeting or show a toast.
 */
package com.syrono.cloud.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.contract.LivingByDateContract;
import com.syrono.cloud.ui.adapter.ChooseDate_Adapter;
import com.syrono.cloud.ui.adapter.LiveDateFilter_Adapter;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.Date;
import java.util.List;

public class ChooseDate_Activity extends MvpActivity<LivingByDateContract.LivingByDatePresenter>
        implements LivingByDateContract.ILivingByDateView {
    @BindView(R.id.choosedate_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.choosedate_date)
    TextView mDate;

    @BindView(R.id.view_data)
    TextView mNoData;

    /**
     * Built once in initTimePicker and shown by the date button; each confirmed date triggers a
     * new load.
     */
    private TimePickerView pvTime;
    /**
     * Created on the first non-empty result and reused afterwards through setData.
     */
    LiveDateFilter_Adapter adapter;
    @Deprecated
    ChooseDate_Adapter adapterT;

    @Override
    public void initData(Bundle savedInstanceState) {

        initTimePicker();
        initShowData(new Date());
    }
    /**
     * The caller passes only non-null data. The item-click listener is set again on every
     * non-empty load. An empty result hides the list and shows the no-data view.
     */
    private void initrecyclerview(List<TBLiving> data) {
        if (data.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new LiveDateFilter_Adapter(this, data);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(data);
            }
            adapter.setOnItemClick(result -> {
                // The adapter reports a map: "click" names the tapped part and "bean" holds the
                // session. Only the "state" tap is handled.
                String click = (String) result.get("click");
                if (click.equals("state")){
                    TBLiving liveInfo = (TBLiving) result.get("bean");
                    String mCourseId = liveInfo.getCourseId();
                    int liveState = liveInfo.getLiveState();
                    String mLiveType = liveInfo.getLiveType();
                    // State 1 means deleted, and states 3 and 4 only show toasts; any state
                    // outside 1 to 4 does nothing.
                    switch (liveState) {
                        case 1:
                            showToast("已删除");
                            break;
                        case 2://直播中
                            if (mLiveType.equals("1")) { // 视频直播
                                String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
                                // The reply comes back to onSuccess as code 3.
                                mPresenter.queryChapters(mCourseId, token);
                            } else if (mLiveType.equals("2")) {//会议直播
                                JoinMeetingUtil.joinMeeting(ChooseDate_Activity.this, liveInfo.getId());
                            }
                            break;
                        case 3://结束
                            showToast("已经结束");
                            break;
                        case 4://暂停
                            showToast("直播暂停中");
                    }
                }

            });
        } else {
            recyclerView.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.choosedate_back,R.id.choosedate_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choosedate_back:
                finish();
                break;
            case R.id.choosedate_bt:
                pvTime.show(view);
                break;
        }
    }


    /**
     * Date text and request both come from the same millisecond value, so the heading always
     * matches the day that was requested.
     */
    private void initShowData(Date date) {
        String dateshow = DateUtil.getStringTimeOfMD(date.getTime());
        String week = DateUtil.changeWeekday(DateUtil.LongToString(date.getTime()));
        mDate.setText(dateshow + "  " +week);

        String showDate = DateUtil.LongToString(date.getTime());
        // The dialog is hidden in onSuccess or onFail.
        showLoadingDialog();
        String token = SharedpreferencesUtil.getUserInfo_Single(ChooseDate_Activity.this, "token");

        mPresenter.byDate(token, showDate);
    }

    private void initTimePicker() {
        pvTime = new TimePickerBuilder(ChooseDate_Activity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { //选中事件回调
                initShowData(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleBgColor(getColor(R.color.color_ffffff))//标题背景颜色
                .setBgColor(getColor(R.color.color_ffffff))//滚轮背景颜色
                .setSubmitColor(getColor(R.color.color_56ACE9))//确定按钮文字颜色
                .setCancelColor(getColor(R.color.color_666666))//取消按钮文字颜色
                .setContentTextSize(14)//滚轮文字大小
                .setItemVisibleCount(6)//设置最大可见条目数
                .setLineSpacingMultiplier(3f)//行间距
                .isAlphaGradient(true)//透明度
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Stretches the picker across the full width with no side margins and anchors it to
            // the bottom of its dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The window styling makes the picker slide in at the bottom over a 30% dim; it is
                // skipped when the picker has no dialog or window.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    @Override
    protected LivingByDateContract.LivingByDatePresenter createPresenter() {
        return new LivingByDateContract.LivingByDatePresenter();
    }

    /**
     * The code tells which request replied: 1 is the sessions for a date, 2 is a reply whose
     * message is shown whether or not it succeeded, and 3 is the chapters of a live course.
     */
    @Override
    public void onSuccess(int code, Object t) {
        hideLoadingDialog();
        try {
            if (code == 1) {
                BaseResultArr result = (BaseResultArr) t;
                if (result.getCode() == 0 && result.getData() != null) {
                    initrecyclerview(result.getData());
                } else {
                    showToast(result.getMsg());
                }
            }else if (code==2){
                BaseResult result = (BaseResult) t;
                if (result.getCode() == 0) {
                    showToast(result.getMsg());
                } else {
                    showToast(result.getMsg());
                }
            }else if (code == 3){
                BaseResultArr result = (BaseResultArr) t;
                if (result.getCode() == 0 && result.getData() != null) {
                    List<TBChapters> chapters = result.getData();
                    // Chapters are scanned in order and only the first with live state 2 opens
                    // Live_Activity, then the method returns. States [3,2,2] open the second
                    // chapter; with no state 2 the loop ends and the not-found toast appears.
                    for (TBChapters tbChapters : chapters){
                        if (tbChapters.getLiveState()==2){
                            Intent intent = new Intent(ChooseDate_Activity.this, Live_Activity.class);
                            intent.putExtra("title", tbChapters.getTitle());
                            intent.putExtra("desc",tbChapters.getContent());
                            intent.putExtra("url",tbChapters.getFlv());
                            intent.putExtra("chapterId",tbChapters.getId());
                            intent.putExtra("liveId",tbChapters.getLiveId());
                            intent.putExtra("courseId", tbChapters.getCourseId());
                            startActivity(intent);
                            return;
                        }
                    }
                    showToast("为找到直播内容，请刷新重试");
                } else {
                    showToast(result.getMsg());
                }
            }
        } catch (Throwable e) {
            // Exceptions during response handling are caught and reported with a toast.
            showToast("数据异常，请刷新重试");
        }
    }

    /**
     * On failure only the dialog is hidden; the list keeps whatever it showed before.
     */
    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_choosedate;
    }

}
