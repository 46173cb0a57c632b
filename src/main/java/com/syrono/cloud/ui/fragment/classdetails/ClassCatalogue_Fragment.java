/*
 * Shows a course's chapter catalogue inside ClassDetails_Activity, which it casts from
 * getActivity() throughout for the course id, sign-up state, description, image and playback.
 * initData asks the presenter for chapters, and when onSuccess gets type 1 with code 0 and
 * non-null data, initRecyclerView builds the adapter, wires attachment and chapter clicks, and
 * records the first chapter whose liveState is 2. Attachment clicks play inside the activity,
 * while chapter clicks go through initJudge to a replay screen, a live screen or a meeting. Both
 * click paths first apply the same sign-up gate, and initClickBt reuses the recorded live chapter.
 */
package com.syrono.cloud.ui.fragment.classdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.contract.ClassChaptersContract;
import com.syrono.cloud.ui.activity.ClassDetails_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Data_Activity;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.adapter.ClassCatalogue_Adapter;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

public class ClassCatalogue_Fragment extends MvpFragment<ClassChaptersContract.ChapterPresenter> implements ClassChaptersContract.IChapterView {

    /**
     * Recreated on every successful load; it also holds the id of the attachment currently
     * playing.
     */
    ClassCatalogue_Adapter adapter;
    @BindView(R.id.classcatalogue_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Set only when a loaded chapter has liveState 2; no code in this class sets it back to false.
     */
    private boolean isLiving;
    /**
     * The _b fields cache the first live chapter for initClickBt; only url_b starts as an empty
     * string, and the others stay null until a live chapter is found.
     */
    private String url_b = "";
    private String title_b;
    private String liveType_b;
    private String chaptersId_b;
    private String liveId_b;
    private String courseId_b;
    List<TBChapters> tbChaptersList;
    @Override
    protected ClassChaptersContract.ChapterPresenter createPresent() {
        return new ClassChaptersContract.ChapterPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The host must be ClassDetails_Activity, or this cast throws ClassCastException.
        String id = ((ClassDetails_Activity) getActivity()).getId();
        String token = SharedpreferencesUtil.getUserInfo_Single(context, "token");
        // The RecyclerView gets its adapter only when onSuccess later receives type 1 with usable
        // data.
        mPresenter.queryChapters(id,token);
    }

    private void initRecyclerView(final List<TBChapters> chaptersList) {
        tbChaptersList=chaptersList;
        adapter = new ClassCatalogue_Adapter(getActivity(), chaptersList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickAttachmentItemListener((attachment, chapteresId) -> {
            // Clicking the attachment that is already playing does nothing, so playback is not
            // restarted.
            if (attachment.getId().equals(adapter.getPlayingAttachmentId())){
                return;
            }
            String fileUrl = attachment.getUrl();
            // Sign-up gate: when getSignUp() is true and getCanJoin() is anything but 4, playback
            // is blocked; 1, 2 and 3 show the sign-up-required, full and sign-up-closed messages,
            // and any other value returns silently. Example: signUp true with canJoin 2 shows the
            // full message and nothing plays.
            if (((ClassDetails_Activity) getActivity()).getSignUp() && ((ClassDetails_Activity) getActivity()).getCanJoin() != 4) {
                int canType = ((ClassDetails_Activity) getActivity()).getCanJoin();
                if (canType == 1) {
                    showToast("该课程需报名后，才能观看！");
                } else if (canType == 2) {
                    showToast("该课程报名已满，无法观看！");
                } else if (canType == 3) {
                    showToast("该课程已过报名时间，无法观看！");
                }
                return;
            }
            ((ClassDetails_Activity) getActivity()).startPlay(fileUrl, chapteresId, attachment.getId());
            // Every attachment that passes the gate is handed to the activity's startPlay, but
            // only mp4 files become the adapter's playing item.
            if (attachment.getFileType().equals("mp4")) {
                adapter.setPlayingAttachmentId(attachment.getId());
                // A full redraw, so every row is rebound against the new playing id.
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClick(map -> {
            String mode = ((ClassDetails_Activity) getActivity()).getMode();
            // Mode "3" rejects every chapter click before the sign-up gate is even checked.
            if (mode.equals("3")){
                showToast("视频课程无法查看录像回放");
                return;
            }
            // The adapter passes the clicked chapter under the key "bean".
            TBChapters bean = (TBChapters) map.get("bean");
            String flv = bean.getFlv();
            String title = bean.getTitle();
            String liveId = bean.getLiveId();
            String courseId = bean.getCourseId();
            String liveType = bean.getLiveType();
            int liveState = bean.getLiveState();
            String chapterId = bean.getId();
            if (((ClassDetails_Activity) getActivity()).getSignUp() && ((ClassDetails_Activity) getActivity()).getCanJoin() != 4) {
                int canType = ((ClassDetails_Activity) getActivity()).getCanJoin();
                if (canType == 1) {
                    showToast("该课程需报名后，才能观看！");
                } else if (canType == 2) {
                    showToast("该课程报名已满，无法观看！");
                } else if (canType == 3) {
                    showToast("该课程已过报名时间，无法观看！");
                }
                return;
            }
            initJudge(flv, title, liveId, courseId, liveType, liveState,chapterId);
        });
        // Only the first chapter with liveState 2 is recorded, because the return inside the loop
        // ends the method and also skips the layoutTwo update below.
        for (int i = 0; i < chaptersList.size(); i++) {
            TBChapters chapters = chaptersList.get(i);
            // A live chapter makes the live button's parent visible and styles the button with a
            // red background and white text.
            if (chapters.getLiveState() == 2) {
                ((View) ((ClassDetails_Activity) getActivity()).mBt_two.getParent()).setVisibility(View.VISIBLE);
                ((ClassDetails_Activity) getActivity()).mBt_two.setBackgroundResource(R.drawable.shape_color_e84f45_25);
                ((ClassDetails_Activity) getActivity()).mBt_two.setTextColor(getResources().getColor(R.color.color_ffffff));
                isLiving = true;
                liveType_b = chapters.getLiveType();
                url_b = chapters.getFlv();
                title_b = chapters.getTitle();
                courseId_b=chapters.getCourseId();
                chaptersId_b= chapters.getId();
                liveId_b=chapters.getLiveId();
                return;
            }
        }
        // Reached only when the loop found no live chapter in this list, so isLiving is true here
        // only if an earlier load set it.
        if (isLiving) {
            ((ClassDetails_Activity) getActivity()).layoutTwo.setVisibility(View.VISIBLE);
        } else {
            ((ClassDetails_Activity) getActivity()).layoutTwo.setVisibility(View.GONE);
        }
    }

    public boolean getLiving() {
        return isLiving;
    }

    /**
     * Routes a chapter by liveState: 3 opens the replay screen with the activity's description and
     * image, and 2 joins a live stream when liveType is "1" or a meeting by course id when it is
     * "2"; other live types do nothing. State 4 shows a paused message, and any other state shows
     * a not-started message.
     */
    private void initJudge(String url, String title, String liveId, String courseId, String liveType, int liveState,String chapterId) {
        if (liveState == 3) {
            Intent intent = new Intent(getActivity(), LiveLookBack_Data_Activity.class);
            intent.putExtra("liveId", liveId);
            intent.putExtra("title", title);
            intent.putExtra("details", ((ClassDetails_Activity) getActivity()).getDesc());
            intent.putExtra("chapterId",chapterId);
            intent.putExtra("courseId",courseId);
            intent.putExtra("img",((ClassDetails_Activity) getActivity()).getImg());
            startActivity(intent);
        } else if (liveState == 2) {
            if (liveType.equals("1")) {
                joinLive(title, ((ClassDetails_Activity) getActivity()).getDesc(), url, chapterId, courseId, liveId);
            } else if (liveType.equals("2")) {
                JoinMeetingUtil.joinMeeting(context, courseId);
            }
        } else if (liveState == 4){
            showToast("该课程直播暂停中！");
        } else {
            showToast("该课程暂未开始！");
        }
    }

    /**
     * Uses the chapter cached by initRecyclerView, and with no live chapter shows a no-live-course
     * toast. For liveType_b "1" it opens Live_Activity, for "2" it joins a meeting by courseId_b,
     * and any other type does nothing.
     */
    public void initClickBt() {
        if (isLiving) {
            if (liveType_b.equals("1")) {
                Intent intent = new Intent(getActivity(), Live_Activity.class);
                intent.putExtra("title", title_b);
                intent.putExtra("desc", ((ClassDetails_Activity) getActivity()).getDesc());
                intent.putExtra("url", url_b);
                intent.putExtra("chapterId", chaptersId_b);
                intent.putExtra("liveId", liveId_b);
                intent.putExtra("courseId",courseId_b);
                startActivity(intent);
            } else if (liveType_b.equals("2")) {
                JoinMeetingUtil.joinMeeting(getActivity(), courseId_b);
            }
        } else {
            Toast.makeText(getActivity(), "没有正在直播的课程", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 直播大课加入直播
     *
     * @param chapterId 章节id
     * @param courseId  课程id
     */
    private void joinLive(String title, String desc, String url, String chapterId, String courseId, String liveId) {
        // Same extra keys that initClickBt puts, so both routes open Live_Activity with the same
        // data.
        Intent intent = new Intent(getActivity(), Live_Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("url", url);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("liveId", liveId);
        intent.putExtra("courseId", courseId);
        startActivity(intent);
    }

    @Override
    public void onSuccess(int type, Object info) {
        // Only type 1 is handled; any other type is ignored.
        if (type==1) {
            // A non-zero code or null data leaves the list untouched, and any exception, including
            // a failed cast, is caught and dropped.
            try {
                BaseResultArr arr = (BaseResultArr) info;
                if (arr.getCode()==0) {
                    if (arr.getData()!=null) {
                        initRecyclerView(arr.getData());
                    }
                }
            } catch (Throwable e) {
                e.getMessage();
            }
        }
    }

    /**
     * Failures are ignored, so the catalogue stays as it was.
     */
    @Override
    public void onFail(Throwable t) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classcatalogue;
    }
}
