/*
 * Shows the user's credit total, a ranking percentage and a list of credit entries for one year,
 * with a year-only picker behind the title bar's history button. initData builds the picker first,
 * then requests the current year. Every request goes through initShowData, which derives the year
 * string and calls the presenter's queryCredits. A good reply reaches initRecyclerView, which
 * fills the summary texts and shows either the entries or the empty-state text; any other reply
 * shows a toast instead.
 */
package com.syrono.cloud.ui.activity;

import android.app.Dialog;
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
import com.syrono.cloud.bean.TBMineCredits;
import com.syrono.cloud.contract.MineCreditContract;
import com.syrono.cloud.ui.adapter.MineCredit_Adapter;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.Date;

public class MineCredit_Activity extends MvpActivity<MineCreditContract.MineCreditPresenter> implements MineCreditContract.IMineCreditView{

    @BindView(R.id.titlebar_name)
    TextView mTitle;

    @BindView(R.id.titlebar_button_right)
    TextView mTitleRight;

    @BindView(R.id.minecredit_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.minecredit_number)
    TextView number;

    @BindView(R.id.minecredit_txt)
    TextView txt;

    @BindView(R.id.view_data)
    TextView mNoData;

    @BindView(R.id.minecredit_num)
    TextView num;

    @BindView(R.id.minecredit_redeem)
    TextView redeem;


    MineCredit_Adapter adapter;

    @Override
    protected MineCreditContract.MineCreditPresenter createPresenter() {
        return new MineCreditContract.MineCreditPresenter();
    }


    @Override
    public void initData(Bundle extras) {
        // The picker must exist before any click, since onClick shows pvTime without a null check.
        initTimePicker();

        mTitle.setText("我的学分");
        mTitleRight.setText("历史");
        mTitleRight.setVisibility(View.VISIBLE);

        initShowData(new Date());
    }

    private void initRecyclerView(TBMineCredits credits)
    {
        // Concatenating with an empty string turns the sum into text; the same value fills both
        // number and num.
        number.setText(credits.getSum() + "");
        num.setText(credits.getSum() + "");
        txt.setText("战胜了"+ credits.getWp() + "%的妇幼学院");

        // The list is never null here, because onSuccess checks it before calling.
        if (credits.getList().size() > 0)
        {
            // A new adapter and layout manager are set on every good reply, so picking another
            // year replaces the whole list.
            adapter = new MineCredit_Adapter(this, credits.getList());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            mNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else
        {
            mNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(int where, Object object) {
        hideLoadingDialog();
        switch (where)
        {
            case 1:
                try {
                    BaseResult<TBMineCredits> baseInfo = (BaseResult<TBMineCredits>) object;
                    // A non-zero code, missing data or a missing list shows the server message
                    // instead of updating the views.
                    if (baseInfo.getCode() == 0 && baseInfo.getData() != null && baseInfo.getData().getList() != null) {
                        initRecyclerView(baseInfo.getData());
                    }else
                    {
                        showToast(baseInfo.getMsg());
                    }
                }catch (Throwable e)
                {
                    // Catches anything thrown while casting or reading the reply or filling the
                    // views, such as object not being a BaseResult.
                    showToast("加载失败");
                }
                break;
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // Only the loading dialog is closed; whatever year was shown before stays on screen.
        hideLoadingDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_minecredit;
    }



    private TimePickerView pvTime;
    @OnClick({R.id.titlebar_back,R.id.titlebar_button_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.titlebar_button_right:    /*历史*/
                pvTime.show(view);
                break;
        }
    }

    private void initTimePicker() {
        {//时间选择器
            // Only the year column is enabled in setType, so the picked date matters just for its
            // year, which initShowData then requests.
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    initShowData(date);
                }
            })
                    .setType(new boolean[]{true, false, false, false, false, false})
                    .isDialog(true)
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .setSubCalSize(15)
                    .setTitleBgColor(getColor(R.color.color_ffffff))
                    .setBgColor(getColor(R.color.color_ffffff))
                    .setSubmitColor(getColor(R.color.color_56ACE9))
                    .setCancelColor(getColor(R.color.color_666666))
                    .setContentTextSize(14)
                    .setItemVisibleCount(6)
                    .setLineSpacingMultiplier(3.0f)
                    .isAlphaGradient(true)
                    .build();

            // A dialog exists because the picker is built with isDialog(true); its container is
            // stretched to full width and pinned to the bottom with no side margins.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                // The dialog window is anchored to the bottom with its own animation, and what
                // lies behind it is dimmed to 0.3.
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.3f);
                }
            }
        }
    }

    private void initShowData(Date date)
    {
        showLoadingDialog();
        // The first four characters of the formatted time are taken as the year, so LongToString's
        // output must begin with a four-digit year; a shorter string throws.
        String datestr = DateUtil.LongToString(date.getTime());
        String y = datestr.substring(0,4);
        String personId = SharedpreferencesUtil.getUserInfo_Single(this,"personId");
        mPresenter.queryCredits(personId,y);

        // Set again on every request, each call replacing the previous listener with one that only
        // shows a coming-soon toast.
        redeem.setOnClickListener(v ->
        {
            showToast("敬请期待");
        });
    }
}
