/*
 * Shows a user's courses in a RecyclerView, one row per course plus a footer row that says whether
 * more pages are loading. setData replaces the list and sets the showMode and state flags that
 * steer every row; loadMoreData appends, and neither method notifies the RecyclerView.
 * onBindViewHolder picks which row views to show from those two flags and from the course's live
 * state or mode. Taps on a row or its join button are reported through the listener given to
 * setOnItemClick, which must be set before rows can be tapped.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBMineCourse;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;
import com.syrono.cloud.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineClass_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TBMineCourse.ListBean> list;
    private boolean lastmore;//最后一个是否显示加载中
    private SetOnItemClick.OnItemClickMap itemClickMap;
    private static final int TYPE_ITEM=0;
    public static final int TYPE_FOOTER=1;
    /**
     * Only 1 and 3 change the row layout in onBindViewHolder; any other value leaves most views as
     * an earlier binding left them.
     */
    private int showMode=1;//展示模式：1：已报名  3 已结束    defalut=1
    /**
     * Only read when showMode is 1: state 1 shows the live details, and any other value shows the
     * chapter count.
     */
    private int state=1;//展示课程的状态：1 直播课；2 回播课
    public MineClass_Adapter(Context context) {
        this.context = context;
        list=new ArrayList<>();
        lastmore=false;
    }

    /**
     * Keeps the passed list object itself rather than a copy, so loadMoreData later appends into
     * the caller's list. The old list is emptied first unless it is the same object.
     */
    public void setData(List<TBMineCourse.ListBean> data,int showMode,int state,boolean lastmore){
        if (null!=list && list!=data){
            list.clear();
        }
        list = data;
        this.lastmore=lastmore;
        this.showMode=showMode;
        this.state=state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_ITEM){
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_minecourse,parent,false));
        }else if (viewType==TYPE_FOOTER){
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer,parent,false));
        }
        // Not reached in practice, as getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // Any Throwable while filling the row is caught below and not rethrown, so views not
            // yet set keep what they showed before.
            try {
                ViewHolder vh=(ViewHolder)holder;
                TBMineCourse.ListBean item=list.get(position);
                GlideImage.LoadImageHead(context,vh.img,item.getFrontCove());
                SettingImgCircle.setImageViewCircle(vh.img,15.0F);
                vh.title.setText(item.getTitle());
                // fmt_speaker_info takes two arguments: the teacher names, then the organization
                // name.
                vh.speakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info),item.getTeacherNames(),item.getOrgName()));
                // Hidden up front because only the live-state branch may show it again, and a
                // recycled row could still have it visible.
                vh.livingIcon.setVisibility(View.GONE);
                if (showMode==1){//已报名
                    vh.courseType.setVisibility(View.GONE);
                    vh.chapterCount.setVisibility(View.GONE);
                    vh.viewer.setVisibility(View.VISIBLE);
                    vh.time.setVisibility(View.VISIBLE);
                    if (state==1){//直播课
                        vh.liveStateTxtIcon.setVisibility(View.VISIBLE);
                        int liveState=item.getLiveState();//直播状态
                        // States 2 and 4 share this layout. State 2 shows the animated living
                        // icon, the join button and the living label, while state 4 hides the icon
                        // and the join button and swaps in the stopped label.
                        if (liveState==2||liveState==4){//直播中或直播已停止
                            vh.livingIcon.setVisibility(View.VISIBLE);
                            if (liveState == 4) {
                                vh.livingIcon.setVisibility(View.GONE);
                            }
                            Glide.with(context).load(R.mipmap.icon_living_gif).into(vh.livingIcon);
                            vh.liveJoin.setVisibility(View.VISIBLE);
                            if (liveState == 4) {
                                vh.liveJoin.setVisibility(View.GONE);
                            }
                            vh.signupState.setVisibility(View.GONE);
                            vh.liveStateTxtIcon.setImageResource(R.mipmap.icon_living_txt);
                            if (liveState == 4) {
                                vh.liveStateTxtIcon.setImageResource(R.mipmap.icon_living_stoped_txt);
                            }
                            // In states 2 and 4 the viewer line shows the live count beside the
                            // page-views icon, while other states show the student count beside
                            // the sign-up icon.
                            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_pageviews);
                            vh.viewer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                            vh.viewer.setText(String.format(context.getString(R.string.fmt_live_count), item.getLiveCount()));
                            String liveTimeStr = item.getLiveTimeStr();
                            // Keeps the text from index 11 on, so a 16-character string shows its
                            // last 5 characters. Strings of 11 characters or fewer are shown
                            // whole, and a null string shows nothing.
                            if (liveTimeStr != null && liveTimeStr.length() > 11) {
                                liveTimeStr = liveTimeStr.substring(11);
                            }
                            vh.time.setText(liveTimeStr);
                        }else {//未直播
                            // Every live state other than 2 and 4 counts as not started: the join
                            // button is hidden and the sign-up status is shown instead.
                            vh.liveJoin.setVisibility(View.GONE);
                            vh.signupState.setVisibility(View.VISIBLE);
                            vh.liveStateTxtIcon.setImageResource(R.mipmap.icon_live_nostart);
                            Drawable drawable= ContextCompat.getDrawable(context,R.mipmap.icon_signup);
                            vh.viewer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable,null,null,null);
                            vh.viewer.setText(String.format(context.getString(R.string.fmt_signup_count),item.getStudentCount()));
                            vh.time.setText(DateUtil.todayTomorrow(item.getStartTime()));
                        }
                    }else {//回播课
                        // Replay courses hide all live-only views and show just the chapter count.
                        vh.liveStateTxtIcon.setVisibility(View.GONE);
                        vh.liveJoin.setVisibility(View.GONE);
                        vh.signupState.setVisibility(View.GONE);
                        vh.time.setVisibility(View.GONE);
                        vh.viewer.setVisibility(View.GONE);
                        vh.chapterCount.setVisibility(View.VISIBLE);
                        vh.chapterCount.setText(String.format(context.getString(R.string.fmt_chapter_count),item.getChapterCount()));
                    }
                }else if (showMode==3){//已结束
                    // Finished courses show a type label and the chapter count in place of the
                    // time, viewer and live views.
                    vh.liveStateTxtIcon.setVisibility(View.GONE);
                    vh.time.setVisibility(View.GONE);
                    vh.viewer.setVisibility(View.GONE);
                    vh.liveJoin.setVisibility(View.GONE);
                    vh.signupState.setVisibility(View.GONE);

                    vh.courseType.setVisibility(View.VISIBLE);
                    vh.chapterCount.setVisibility(View.VISIBLE);
                    // Values other than "1" and "3", null among them, leave the courseType text
                    // unchanged.
                    String mode=item.getMode();
                    if ("1".equals(mode)){//直播课
                        vh.courseType.setText("直播");
                        vh.courseType.setTextColor(context.getColor(R.color.color_e94e46));
                        vh.courseType.setBackgroundResource(R.drawable.shape_bg_ffe4e3_radius5);
                    }else if ("3".equals(mode)){//普通课程
                        vh.courseType.setText("课程");
                        vh.courseType.setTextColor(context.getColor(R.color.color_ff8b15));
                        vh.courseType.setBackgroundResource(R.drawable.shape_bg_feebda_radius5);
                    }
                    vh.chapterCount.setText(String.format(context.getString(R.string.fmt_chapter_count),item.getChapterCount()));
                }
                // Listeners are set again on every bind so that each captures this row's item. The
                // map sent on a tap holds "click" ("item" or "liveJoin") and "bean" (the course).
                vh.itemView.setOnClickListener(view -> {
                    HashMap map=new HashMap<>();
                    map.put("click","item");
                    map.put("bean",item);
                    itemClickMap.setOnItemClick(map);
                });
                // The join button reports its own "liveJoin" tap. It is only made visible when
                // showMode is 1, state is 1 and the live state is 2.
                vh.liveJoin.setOnClickListener(view -> {
                    HashMap map=new HashMap<>();
                    map.put("click","liveJoin");
                    map.put("bean",item);
                    itemClickMap.setOnItemClick(map);
                });
            }catch (Throwable t){
                t.getMessage();
            }
        }else if (holder instanceof FooterViewHolder){
            FooterViewHolder fh=(FooterViewHolder)holder;
            // True shows the loading message with the spinner; false shows the no-more message and
            // hides the spinner.
            if (lastmore){
                fh.load.setText("正在努力加载中~");
                fh.progressBar.setVisibility(View.VISIBLE);
            }else{
                fh.load.setText("没有更多啦~");
                fh.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 4 courses, positions 0 to 3 are rows and position
        // 4 is the footer.
        if (position+1==getItemCount()){
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, so no footer appears; otherwise one slot is added for the
        // footer, e.g. 4 courses give 5.
        if (list.size()>0){
            return list.size()+1;
        }else {
            return 0;
        }

    }

    /**
     * 上啦加载更多
     */
    public void loadMoreData(List<TBMineCourse.ListBean> newlist,boolean lastmore){
        // Appends into the list object last given to setData; lastmore sets what the footer shows
        // the next time it is bound.
        this.lastmore=lastmore;
        list.addAll(newlist);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.minecourse_item_cover)
        ImageView img;
        @BindView(R.id.minecourse_item_title)
        TextView title;
        @BindView(R.id.minecourse_item_viewer)
        TextView viewer;
        @BindView(R.id.minecourse_item_signup_state)
        TextView signupState;
        @BindView(R.id.minecourse_item_speaker_info)
        TextView speakerInfo;
        @BindView(R.id.minecourse_item_state)
        ImageView liveStateTxtIcon;
        @BindView(R.id.minecourse_item_icon_living)
        ImageView livingIcon;
        @BindView(R.id.minecourse_item_time)
        TextView time;
        @BindView(R.id.minecourse_item_join)
        TextView liveJoin;
        @BindView(R.id.minecourse_item_chapter_count)
        TextView chapterCount;
        @BindView(R.id.minecourse_item_course_type)
        TextView courseType;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.load_text)
        TextView load;
        @BindView(R.id.load_progress)
        ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick){
        // The stored listener receives every row and join tap. The click lambdas call it directly,
        // so it must be set before taps arrive.
        itemClickMap=itemClick;
    }
}
