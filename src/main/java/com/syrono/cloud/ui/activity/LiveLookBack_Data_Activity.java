/*
 * Fetches the replay list for a live session and forwards it, together with the text and ids
 * passed in, to LiveLookBack_Activity. initData reads the intent extras, shows a loading dialog,
 * and asks the presenter for the list by liveId. The presenter's answer comes back through
 * onSuccess or onFail; both hide the dialog, and every branch of each one finishes this activity,
 * so it only serves as a loading step.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.contract.LiveLookBack_DataContract;

import java.io.Serializable;
import java.util.List;

public class LiveLookBack_Data_Activity extends MvpActivity<LiveLookBack_DataContract.LiveLookBack_DataPresenter> implements
        LiveLookBack_DataContract.ILiveLookDataView {

    /**
     * These are copied from the incoming intent; liveId is used only for the request, and the
     * others are passed on unchanged.
     */
    private String title, details,img,liveId,chapterId,courseId;
    @Override
    protected LiveLookBack_DataContract.LiveLookBack_DataPresenter createPresenter() {
        return new LiveLookBack_DataContract.LiveLookBack_DataPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        details =  intent.getStringExtra("details");
        img = intent.getStringExtra("img");
        liveId=intent.getStringExtra("liveId");
        chapterId=intent.getStringExtra("chapterId");
        courseId=intent.getStringExtra("courseId");
        // The dialog is shown before the request, and both onSuccess and onFail hide it.
        showLoadingDialog();
        mPresenter.getLiveLookDetails(liveId);
    }

    @Override
    public void onSuccess(Object o) {
        hideLoadingDialog();
        try{
            BaseResultArr baseResultArr=(BaseResultArr) o;
            if(baseResultArr.getCode()==0){
                // The list is untyped here; LiveLookBack_Activity casts it to List<TBLookDetails>,
                // and the Serializable cast fails if the list object cannot be serialised, which
                // the catch below handles.
                List data=baseResultArr.getData();
                // Launches only with at least one entry, which is what LiveLookBack_Activity
                // relies on when it reads index 0; a null or empty list shows a toast instead.
                if(data!=null&&data.size()>0){
                    Intent intent = new Intent(this, LiveLookBack_Activity.class);
                    intent.putExtra("list", (Serializable) data);
                    intent.putExtra("title", title);
                    intent.putExtra("details", details);
                    intent.putExtra("img", img);
                    intent.putExtra("chapterId",chapterId);
                    intent.putExtra("courseId",courseId);
                    startActivity(intent);
                }else{
                    showToast("没有可看的视频");
                }
                finish();
            }else if(baseResultArr.getCode()==1){
                showToast(baseResultArr.getMsg());
                finish();
            }else{
                finish();
            }
        }catch (Throwable t){
            // Any failure while casting or building the intent shows the exception's message and
            // closes the screen.
            showToast(t.getMessage());
            finish();
        }

    }

    @Override
    public void onFail(Throwable t) {
        hideLoadingDialog();
        showToast(t.getMessage());
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_livelookback_data;
    }
}
