/*
 * Wraps the study-progress endpoints, a local MMKV cache of playback positions, a set of records
 * still waiting to be uploaded, and two dialogs. Network results go to a per-call callback when
 * one is given, otherwise to the constructor's callback, and never to both. Cache entries and
 * pending-upload entries share one key form, videoId|personId|chapterId|courseId, so the same four
 * ids address a record in both places. The loading dialog and the verify dialog share the mDialog
 * field, so only one of them is tracked at a time.
 */
package com.syrono.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ccin.mvplibrary.network.NetworkApi;
import com.ccin.mvplibrary.network.observer.BaseObserver;
import com.tencent.mmkv.MMKV;
import com.syrono.cloud.R;
import com.syrono.cloud.api.ApiService;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBStudyProgressBean;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class StudyProgressUtil {

    /**
     * Tags passed to onHandleFail to tell which request failed; successes use the numeric type
     * codes instead.
     */
    public static class State{
        public static final String FIND = "find";
        public static final String SAVE = "save";
    }

    public interface APICallback{
        // type：2 上传学习记录，3 查询学习进度
        void onHandleSuccess(int type, Object obj);
        void onHandleFail(Throwable e,String type);
    }

    /**
     * Fallback receiver. It may be null, in which case results for calls without their own
     * callback are dropped.
     */
    private final APICallback callback;
    private Dialog mDialog;
    MMKV kv;
    public static final String KVNotUploadSetKey = "notUploadSet";

    public StudyProgressUtil(APICallback callback) {
        this.callback = callback;
        // Every instance opens the same named MMKV store, so cached progress and the pending set
        // are shared across instances and persist across launches.
        kv = MMKV.mmkvWithID("studyProgress");
    }

    public void findProgress(String courseId, String chapterId, String studentId, int studyType, String videoId) {
        findProgress(courseId, chapterId, studentId, studyType, videoId, null);
    }

    /**
     * Success delivers the whole BaseResult with type 3 whatever its result code, so checking the
     * code is left to the receiver.
     */
    public void findProgress(String courseId, String chapterId, String studentId, int studyType, String videoId,
                             APICallback apiCallback){
        NetworkApi.createService(ApiService.class)
                .getStudyProgress(courseId, chapterId, studentId, studyType, videoId)
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<TBStudyProgressBean>>(){

                    @Override
                    public void onSuccess(BaseResult<TBStudyProgressBean> baseResult) {
                        if (apiCallback != null){
                            apiCallback.onHandleSuccess(3,baseResult);
                        }
                        else if (callback != null){
                            callback.onHandleSuccess(3,baseResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (apiCallback != null){
                            apiCallback.onHandleFail(e,State.FIND);
                        }
                        else if (callback != null){
                            callback.onHandleFail(e,State.FIND);
                        }
                    }
                }));
    }

    public void saveStudyLogging(String courseId, String chapterId, String studentId, int studyType,
                                 String beginTime, String endTime, String videoId, int duration){
        // Defaults studyState to 1 and relies on the constructor callback.
        saveStudyLogging(courseId, chapterId, studentId, studyType, beginTime, endTime, videoId, duration, 1, null);
    }

    public void saveStudyLogging(String courseId, String chapterId, String studentId, int studyType,
                                 String beginTime, String endTime, String videoId, int duration,
                                 int studyState,APICallback apiCallback){
        Log.e("学习进度","上传学习记录--");
        // The platform argument is always "android".
        NetworkApi.createService(ApiService.class)
                .saveStudyLogging(courseId, chapterId, studentId, studyType, beginTime, endTime, videoId, duration, studyState, "android")
                .compose(NetworkApi.applySchedulers(new BaseObserver<BaseResult<Object>>(){

                    @Override
                    public void onSuccess(BaseResult<Object> baseResult) {
                        if (apiCallback != null){
                            apiCallback.onHandleSuccess(2,baseResult);
                        }
                        else if (callback != null){
                            callback.onHandleSuccess(2,baseResult);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e("学习进度","上传学习记录--报错e："+e.getMessage());
                        if (apiCallback != null){
                            apiCallback.onHandleFail(e,State.SAVE);
                        }
                        else if (callback != null){
                            callback.onHandleFail(e,State.SAVE);
                        }
                    }
                }));
    }

    /**
     * An existing dialog is reused and its content reset, so repeated calls show one dialog rather
     * than a stack. It is not cancelable, so it stays until hideLoadingDialog runs.
     */
    public void showLoadingDialog(Context mContext) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.loading_dialog);
        }
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(false);
        Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.show();
    }

    public void hideLoadingDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // Cleared even when already null, so the next show builds a fresh dialog.
        mDialog = null;
    }

    public void setCacheProgress(String videoId, String personId, String chapterId, String courseId, int lastDuration,
                                 int duration, int state) {
        // Example: lastDuration 30, duration 120 and state 2 store "30|120|2" under the four-id
        // key.
        kv.encode(videoId+"|"+personId+"|"+chapterId+"|"+courseId, lastDuration+"|"+duration+"|"+state);
        Log.e("学习进度","缓存播放记录---key="+videoId+"|"+personId+"|"+chapterId+"|"+courseId + " s="+lastDuration+" e="+duration);
    }


    public void setCacheProgress(String videoId, String personId, String chapterId, String courseId,
                                 int lastDuration, int duration) {
        // An empty string means nothing is cached for this key, and the state then defaults to 1.
        String progress = findCacheProgress(videoId, personId, chapterId, courseId);
        // 沿用已缓存记录末位的状态，没有记录时为 1
        int state = 1;
        if (!progress.isEmpty()) {
            try {
                // Only the final character is read, so a cached "30|120|2" keeps state 2. If that
                // character is not a digit, the exception is printed and the state stays 1.
                state = Integer.parseInt(progress.substring(progress.length()-1));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        kv.encode(videoId+"|"+personId+"|"+chapterId+"|"+courseId, lastDuration+"|"+duration+"|"+state);
    }

    public void delCacheProgress(String videoId, String personId, String chapterId, String courseId) {
        Log.e("学习进度","删除缓存播放记录---videoId="+videoId+"|"+personId+"|"+chapterId+"|"+courseId);
        kv.removeValueForKey(videoId+"|"+personId+"|"+chapterId+"|"+courseId);
    }

    public String findCacheProgress(String videoId, String personId, String chapterId, String courseId){
        // Returns an empty string when the key is missing.
        return kv.decodeString(videoId+"|"+personId+"|"+chapterId+"|"+courseId, "");
    }

    public Set<String> findNotUploadRecord(){
        return kv.decodeStringSet(KVNotUploadSetKey, new HashSet<>());
    }

    public void addNotUploadRecord(String videoId, String personId, String chapterId, String courseId){
        Log.e("学习进度","添加未上传记录---key="+videoId+"|"+personId+"|"+chapterId+"|"+courseId);
        // Read-modify-write of the whole set. Adding a key that is already present leaves the set
        // unchanged, and deleting an absent key is a no-op.
        Set<String> sets = findNotUploadRecord();
        sets.add(videoId+"|"+personId+"|"+chapterId+"|"+courseId);
        kv.encode(KVNotUploadSetKey, sets);
    }

    public void deleteNotUploadRecord(String videoId, String personId, String chapterId, String courseId){
        Log.e("学习进度","删除未上传记录---key="+videoId+"|"+personId+"|"+chapterId+"|"+courseId);
        Set<String> sets = findNotUploadRecord();
        sets.remove(videoId+"|"+personId+"|"+chapterId+"|"+courseId);
        kv.encode(KVNotUploadSetKey, sets);
    }

    public interface VerifyListener{
        void onVerify(boolean isChecked);
    }

    /**
     * Dims the activity window to half opacity while the dialog shows and restores full opacity on
     * dismiss. The listener then receives true whether the dialog closed by its button or by
     * cancelling, since it is cancelable.
     */
    public void showVerifyOnlineDialog(Activity act, StudyProgressUtil.VerifyListener mVerifyListener){

        WeakReference<Activity> mActivityWr = new WeakReference<>(act);

        // Any dialog held in mDialog, including the loading dialog, is dismissed and dropped
        // first.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
        mDialog = new Dialog(mActivityWr.get(), R.style.loading_dialog);

        LayoutInflater mInflater = LayoutInflater.from(mActivityWr.get());
        View contentView = mInflater.inflate(R.layout.dialog_verify, null);

        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        Objects.requireNonNull(mDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        mDialog.show();

        // The same attributes object is kept so that the dismiss listener can set alpha back to 1.
        final WindowManager.LayoutParams attributes = mActivityWr.get().getWindow().getAttributes();
        attributes.alpha= 0.5f;
        mActivityWr.get().getWindow().setAttributes(attributes);

        contentView.findViewById(R.id.dialog_verify_sure).setOnClickListener(v -> {
            mDialog.dismiss();

        });

        mDialog.setOnDismissListener(dialog -> {
            // The activity may have been collected by then, in which case only the callback runs.
            if (mActivityWr.get() != null){
                attributes.alpha= 1f;
                mActivityWr.get().getWindow().setAttributes(attributes);
            }
            mVerifyListener.onVerify(true);
        });

    }

}
