/*
 * Fills a RecyclerView with the chapter rows of one course: cover, title, speaker line and a
 * status whose look depends on whether the chapter is a video or a live session. setDataList
 * copies chapters into the adapter's own list, and onCreateViewHolder inflates a row bound through
 * ButterKnife. onBindViewHolder resets the recycled row, picks the video or live branch and wires
 * two click listeners. Those listeners report to the one OnItemClickMap set through
 * setOnItemClick, as a map whose "click" value is "item" or "see" and whose "bean" value is the
 * chapter. A failure while binding hides the row instead of propagating.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChapterList_Adapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list, and setDataList only replaces its contents, so later changes to
     * the caller's list do not show here.
     */
    private List<TBChapters> list = new ArrayList<>();

    private Context context;

    /**
     * cover is the image loaded for chapters without their own thumbnail, and orgName fills the
     * organisation part of every speaker line.
     */
    public ChapterList_Adapter(Context context,String cover,String orgName) {

        this.context = context;
        this.cover = cover;
        this.orgName = orgName;
    }

    private SetOnItemClick.OnItemClickMap itemClickMap;

    private String cover,orgName;

    /**
     * The list is cleared before copying, and RecyclerView is not notified here, so the caller has
     * to refresh the adapter. A null argument makes addAll throw after the clear, which leaves the
     * list empty.
     */
    public void setDataList(List<TBChapters> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_item_chapter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, final int position) {

        try {
            // A holder hidden by the catch block on an earlier failed bind may be reused, so it is
            // made visible again before anything else.
            holder_.itemView.setVisibility(View.VISIBLE);
            ViewHolder holder = (ViewHolder) holder_;

            TBChapters bean = list.get(position);

            holder.title.setText(bean.getTitle());

            // Falls back to the adapter-wide cover given to the constructor when the chapter has
            // no thumbnail.
            if (TextUtils.isEmpty(bean.getThumbnail())) {
                GlideImage.LoadImageBig(context, holder.cover, cover);
            } else {
                GlideImage.LoadImageBig(context, holder.cover, bean.getThumbnail());
            }

            holder.speaker.setText(String.format(context.getString(R.string.fmt_speaker_info),bean.getTeacherName(),orgName));

            // Only a not-started live row with nothing watched adds the clock icon, so the icon is
            // cleared first to keep recycled rows from showing it.
            holder.timeOrPercent.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            String startTime = bean.getStartTime();

            bean.getEndTime();

            /**
             * 视频课程
             * */
            if (bean.getLiveType().equals("3")) {
                holder.living.setVisibility(View.GONE);

                // For videos the watched value is read as a fraction. The int cast maps -1 to "未看"
                // and values from 1 up to just under 2 to "已看完". Anything else shows as a
                // percentage: for example 0.37 casts to 0, so the text is "已看37%" and the bar is
                // set to 37.
                int progress = (int) bean.getWatched();

                if (progress == -1) {
                    holder.timeOrPercent.setText("未看");
                } else {
                    if (progress == 1) {
                        holder.timeOrPercent.setText("已看完");
                    } else {
                        holder.timeOrPercent.setText("已看" + (int) (bean.getWatched() * 100) + "%");
                    }

                }

                holder.pbr.setVisibility(View.VISIBLE);

                holder.pbr.setProgress((int) (bean.getWatched() * 100));

                holder.see.setVisibility(View.GONE);

            }

            /**
             * 直播课程   回放课程
             * */
            else {
                // Live and replay rows use the badge and see button instead of the progress bar.
                holder.pbr.setVisibility(View.GONE);

                // Here the same watched value is treated as seconds, with -1 meaning not watched;
                // 125, for example, shows as 2 minutes 5 seconds. The switch has no default, so
                // any other live state leaves the badge, see button and time text as the recycled
                // holder last showed them, apart from the icon cleared above.
                int watched = (int) bean.getWatched();
                /**
                 * 0.未开始状态,2.正在直播状态,3.直播回放状态,4.暂停状态
                 * */
                switch (bean.getLiveState()) {
                    /*未开始*/
                    case 0:

                        holder.living.setVisibility(View.VISIBLE);
                        holder.living.setText(R.string.no_start);
                        holder.living.setTextColor(Color.WHITE);
                        holder.living.setBackgroundResource(R.drawable.shape_bg_666666_radius_5);
                        holder.see.setVisibility(View.GONE);

                        if (watched == -1) {
                            // Without any watch time, the row shows the start time through
                            // DateUtil.todayTomorrow next to the clock icon. This is the only
                            // place that icon is set.
                            holder.timeOrPercent.setText(DateUtil.todayTomorrow(startTime));
                            holder.timeOrPercent.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_time_small), null, null, null);
                        } else {
                            int minute = watched / 60;
                            int second = watched % 60;
                            holder.timeOrPercent.setText("已观看" + minute + "分" + second + "秒");
                        }

                        break;
                    /*直播中，  暂停*/
                    case 2:
                    case 4:
                        holder.living.setVisibility(View.VISIBLE);
                        holder.living.setText(R.string.living_1);
                        holder.living.setTextColor(ContextCompat.getColor(context, R.color.color_e94e46));
                        holder.living.setBackgroundResource(R.drawable.shape_bg_ffe4e3_radius5);

                        holder.see.setVisibility(View.VISIBLE);
                        holder.see.setBackgroundResource(R.drawable.shape_color_e84f45_25);
                        holder.see.setText(R.string.join_living);
                        holder.see.setTextColor(Color.WHITE);

                        // States 2 and 4 share the live styling above. State 4 then overrides the
                        // badge text and hides the see button.
                        if(bean.getLiveState()==4){
                            holder.living.setText("已暂停");
                            holder.see.setVisibility(View.GONE);
                        }


                        if (watched == -1) {
                            holder.timeOrPercent.setText("尚未观看");
                        } else {
                            int minute = watched / 60;
                            int second = watched % 60;
                            holder.timeOrPercent.setText("已观看" + minute + "分" + second + "秒");
                        }

                        break;

                    /*直播回放*/
                    case 3:

                        holder.living.setVisibility(View.GONE);
                        holder.see.setVisibility(View.VISIBLE);
                        holder.see.setBackgroundResource(R.drawable.shape_color_e6e6e6_25);
                        holder.see.setText(R.string.back_see);
                        holder.see.setTextColor(ContextCompat.getColor(context, R.color.color_666666));

                        if (watched == -1) {
                            holder.timeOrPercent.setText("未观看直播");
                        } else {
                            int minute = watched / 60;

                            int second = watched % 60;

                            holder.timeOrPercent.setText("共观看" + minute + "分" + second + "秒直播");
                        }
                        break;
                }
            }

            // The listeners are set again on every bind, so each one captures the current bean
            // rather than a position. The field is read at click time, so a tap does nothing while
            // no listener is set.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickMap != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "item");
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                }
            });

            // Same map shape as the row click, tagged "see" so the receiver can tell a button tap
            // from a tap on the row.
            holder.see.setOnClickListener(v -> {
                if (itemClickMap != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "see");
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                }
            });

        } catch (Throwable e) {
            // Logs the position that failed, for example a chapter whose live type is null. It
            // then hides the row and removes both listeners, so the half-bound recycled content
            // can neither be seen nor tapped.
            Log.e("ChapterList_Adapter", "bind failed at position " + position, e);
            holder_.itemView.setVisibility(View.INVISIBLE);
            holder_.itemView.setOnClickListener(null);
            ((ViewHolder) holder_).see.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the copied list, so the count changes only through setDataList.
        return list.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class; they are not
     * private, so that class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chapter_list_item_cover)
        ImageView cover;

        @BindView(R.id.chapter_list_item_title)
        TextView title;

        @BindView(R.id.chapter_list_item_speaker)
        TextView speaker;

        @BindView(R.id.chapter_list_item_time_percent)
        TextView timeOrPercent;

        @BindView(R.id.chapter_list_item_see)
        TextView see;

        @BindView(R.id.chapter_list_item_living)
        TextView living;

        @BindView(R.id.chapter_list_item_pbr)
        ProgressBar pbr;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * Can be replaced or set to null at any time; the listeners read the field when tapped, so the
     * latest value receives the clicks.
     */
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        itemClickMap = itemClick;
    }
}
