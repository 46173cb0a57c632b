/*
 * Shows a live course's chapter list and routes taps to playback, live viewing or replay, using
 * the host LiveDetails_Activity for ids, sign-up state and its button. initData reads the course
 * and chapter ids from the host and asks the presenter for chapters with the stored token, and
 * onSuccess passes a successful result's list to initRecyclerView. That method builds the adapter,
 * wires two click handlers, and scans for the first chapter with liveState 2, recording its
 * details and colouring the host button. initClickBt relies on that scan having run to know which
 * chapter to open.
 */
package com.syrono.cloud.ui.fragment.livedetails;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.contract.LiveCatalogueContract;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Data_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.adapter.LiveCatalogue_Adapter;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

/**
 * 直播目录
 */
public class LiveCatalogue_Fragment extends MvpFragment<LiveCatalogueContract.LiveCataloguePresenter> implements LiveCatalogueContract.ILiveCatalogueView {


    @BindView(R.id.classcatalogue_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Rebuilt on each successful load; the attachment handler reads and updates its playing
     * attachment id.
     */
    LiveCatalogue_Adapter adapter;
    private String courseId;
    private String liveId;
    /**
     * Guards initClickBt; the fields below it hold the live chapter's details once it becomes
     * true.
     */
    private boolean hasLiveChapter = false;
    private String title;
    /**
     * Starts empty rather than null and is replaced by the live chapter's flv address.
     */
    private String url = "";
    private String liveType;
    /**
     * First taken from the host in initData, then replaced by the live chapter's id when the scan
     * finds one, so initClickBt sends whichever was set last.
     */
    private String chapterId;

    @Override
    public void initData(Bundle savedInstanceState) {
        /*获取课程id*/
        courseId = ((LiveDetails_Activity) getActivity()).id();
        chapterId = ((LiveDetails_Activity) getActivity()).chapterId();
        LogUtils.isShowLog("ccin", "直播目录中 课程id == " + courseId);
        // The token comes from stored user info and goes with the course id to the presenter,
        // whose result arrives in onSuccess.
        String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        mPresenter.queryChapters(courseId, token);
    }

    @Override
    protected LiveCatalogueContract.LiveCataloguePresenter createPresent() {
        return new LiveCatalogueContract.LiveCataloguePresenter();
    }

    @Override
    public void onSuccess(Object data) {
        // Any failure here, including a payload that is not a BaseResultArr, is logged; the list
        // stays empty and the button keeps its prior state.
        try {
            BaseResultArr resultArr = (BaseResultArr) data;
            // A non-zero code or null data is ignored without any message.
            if (resultArr.getCode() == 0 && resultArr.getData() != null) {
                initRecyclerView(resultArr.getData());
            }
        } catch (Throwable e) {
            LogUtils.isShowLog("ccin", "直播目录 onSuccess error == " + e);
        }
    }

    /**
     * Called from the host's button. It acts only if initRecyclerView found a chapter with
     * liveState 2. Before the chapters load, hasLiveChapter is false, so only the toast shows.
     */
    public void initClickBt() {
        if (hasLiveChapter) {
            // liveType, url, title and liveId are set only together with hasLiveChapter = true, so
            // they describe the chapter that was live at the last load.
            if (liveType.equals("1")) {/*RTMP*/
                // Extras match the ones initJudge sends for a live RTMP chapter, with the
                // description taken from the host.
                Intent intent = new Intent(getActivity(), Live_Activity.class);
                intent.putExtra("title", title);
                intent.putExtra("desc", ((LiveDetails_Activity) getActivity()).desc());
                intent.putExtra("url", url);
                intent.putExtra("liveId", liveId);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            } else if (liveType.equals("2")) {/*智能云课堂聚能通道*/
                JoinMeetingUtil.joinMeeting(getActivity(), courseId);
            }
        } else {
            Toast.makeText(getActivity(), "当前未在直播", Toast.LENGTH_SHORT).show();
        }
    }

    private void initRecyclerView(List<TBChapters> list) {
        try {
            adapter = new LiveCatalogue_Adapter(getActivity(), list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            //点击视频直播视频文件
            adapter.setOnClickAttachmentItemListener((attachment, attachmentChapterId) -> {
                // Tapping the attachment already marked as playing does nothing, so the same file
                // is not restarted.
                if (attachment.getId().equals(adapter.getPlayingAttachmentId())) {
                    return;
                }
                String url = attachment.getUrl();
                //是否报名
                if (((LiveDetails_Activity) getActivity()).getSignUp() && ((LiveDetails_Activity) getActivity()).getCanJoin() != 4) {/*1=直播没有报名 2=直播报名已满 3=直播过报名时间*/
                    int canJoin = ((LiveDetails_Activity) getActivity()).getCanJoin();
                    if (canJoin == 1) {
                        showToast("该课程需报名后，才能观看！");
                    } else if (canJoin == 2) {
                        showToast("该课程报名已满，无法观看！");
                    } else if (canJoin == 3) {
                        showToast("该课程已过报名时间，无法观看！");
                    }
                } else {
                    ((LiveDetails_Activity) getActivity()).startPlay(url, attachmentChapterId, attachment.getId());
                    // Only mp4 attachments become the marked playing item; other types start
                    // playing but leave the mark unchanged, so tapping them again starts them
                    // again.
                    if (attachment.getFileType().equals("mp4")) {
                        adapter.setPlayingAttachmentId(attachment.getId());
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // The item map carries the tapped chapter under the key bean; its values go into
            // locals, not this fragment's fields, so a tap does not change what initClickBt opens.
            adapter.setOnItemClick(hashMap -> {
                TBChapters bean = (TBChapters) hashMap.get("bean");
                String flv = bean.getFlv();
                String title = bean.getTitle();
                String liveId = bean.getLiveId();
                String courseId = bean.getCourseId();
                String liveType = bean.getLiveType();
                int liveState = bean.getLiveState();
                String id = bean.getId();
                // Same sign-up gate as the attachment handler above.
                if (((LiveDetails_Activity) getActivity()).getSignUp() && ((LiveDetails_Activity) getActivity()).getCanJoin() != 4) {/*1=直播没有报名 2=直播报名已满 3=直播过报名时间*/
                    int canJoin = ((LiveDetails_Activity) getActivity()).getCanJoin();
                    if (canJoin == 1) {
                        showToast("该课程需报名后，才能观看！");
                    } else if (canJoin == 2) {
                        showToast("该课程报名已满，无法观看！");
                    } else if (canJoin == 3) {
                        showToast("该课程已过报名时间，无法观看！");
                    }
                } else {
                    // Passes the chapter's flv address as url and its id as chapterId.
                    initJudge(flv, title, liveId, courseId, liveType, liveState, id);
                }
            });
            /*是否可以直播*/
            for (int i = 0; i < list.size(); i++) {
                // The loop stops at the first chapter with liveState 2. If no chapter is live, the
                // button ends grey and hasLiveChapter is false. An empty list leaves both unchanged.
                TBChapters bean = list.get(i);
                if (bean.getLiveState() == 2) {
                    hasLiveChapter = true;/*正在直播*/
                    ((LiveDetails_Activity) getActivity()).mTwoBt.setBackgroundResource(R.drawable.shape_color_e84f45_25);/*红色*/
                    ((LiveDetails_Activity) getActivity()).mTwoBt.setTextColor(getResources().getColor(R.color.color_ffffff));//字体颜色
                    liveType = bean.getLiveType();/*1=RTMP 2=智能云课堂聚能通道*/
                    url = bean.getFlv();
                    title = bean.getTitle();
                    liveId = bean.getLiveId();
                    // Overwrites the host-supplied chapterId so the button opens the live chapter.
                    chapterId = bean.getId();
                    break;
                } else {
                    hasLiveChapter = false;
                    ((LiveDetails_Activity) getActivity()).mTwoBt.setBackgroundResource(R.drawable.shape_color_666666_25);/*灰色*/
                    ((LiveDetails_Activity) getActivity()).mTwoBt.setTextColor(getResources().getColor(R.color.color_e5e5e5));//字体颜色
                }
            }

        } catch (Throwable e) {
            LogUtils.isShowLog("ccin", "直播目录 initRecyclerView error == " + e);
        }
    }

    /**
     * Chooses the screen by liveState: 3 opens the replay screen with the host's description and
     * image, 2 opens live viewing by liveType as initClickBt does, 4 shows a paused message, and
     * any other value, such as 1, shows a not-yet-started message. A liveType other than 1 or 2
     * does nothing.
     */
    private void initJudge(String url, String title, String liveId, String courseId, String liveType, int liveState, String chapterId) {
        if (liveState == 3) {//直播回看
            Intent intent = new Intent(getActivity(), LiveLookBack_Data_Activity.class);
            intent.putExtra("liveId", liveId);
            intent.putExtra("title", title);
            intent.putExtra("details", ((LiveDetails_Activity) getActivity()).desc());
            intent.putExtra("chapterId", chapterId);
            intent.putExtra("courseId", courseId);
            intent.putExtra("img", ((LiveDetails_Activity) getActivity()).img());
            startActivity(intent);
        } else if (liveState == 2) {//正在直播
            if (liveType.equals("1")) {/*RTMP*/
                Intent intent = new Intent(getActivity(), Live_Activity.class);
                intent.putExtra("title", title);
                intent.putExtra("desc", ((LiveDetails_Activity) getActivity()).desc());
                intent.putExtra("url", url);
                intent.putExtra("liveId", liveId);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            } else if (liveType.equals("2")) {/*智能云课堂聚能通道*/
                JoinMeetingUtil.joinMeeting(context, courseId);
            }
        } else if (liveState == 4) {
            showToast("该直播暂停中！");
        } else {
            showToast("该直播暂未开始！");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classcatalogue;
    }

    /**
     * Load failures are ignored; the list and button keep their previous state.
     */
    @Override
    public void onFail(Throwable e) {

    }

}
