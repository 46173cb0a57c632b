/*
 * Shows live sessions in a schedule list, one TBLiving per row. onBindViewHolder starts from the
 * not-started look, then a switch on live state overrides colour, ring, state icon, count and the
 * action button. All of it is then applied to the views in one pass. The action button sends a map
 * through the SetOnItemClick.OnItemClickMap given to setOnItemClick. A tap on the row itself opens
 * LiveCourseDetailActivity for that session's course and chapter.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;

import java.util.HashMap;
import java.util.List;

public class LiveDateFilter_Adapter extends RecyclerView.Adapter {

    private List<TBLiving> list;
    private Context context;
    /**
     * Called directly on every action-button tap, so it has to be set before any enabled button
     * can be tapped.
     */
    SetOnItemClick.OnItemClickMap itemClickMap;

    public LiveDateFilter_Adapter(Context context, List<TBLiving> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<TBLiving> list) {
        // The old list is emptied before the reference is replaced, so a caller still holding it
        // sees it emptied.
        if (this.list != null) this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live_fliter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            TBLiving living = list.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.title.setText(living.getTitle());
            // Drops the first 10 characters of the live time string and shows the rest. A shorter
            // string throws and ends the bind.
            String date = living.getLiveTimeStr().substring(10);
            viewHolder.date.setText(date);
            // fmt_speaker_info receives the teacher names first, then the organisation name.
            String speakerInfo = String.format(context.getString(R.string.fmt_speaker_info), living.getTeacherNames(), living.getOrgName());
            viewHolder.speakerInfo.setText(speakerInfo);

            // These defaults give the grey not-started look, with the student count and sign-up
            // icon. Only states 2 and 4 change them.
            int color = context.getColor(R.color.color_666666);
            int icon_ring = R.drawable.shape_icon_ring_e5e5e5;
            int icon_state = R.mipmap.icon_live_nostart;
            int icon_number = R.mipmap.icon_signup;
            int number = living.getStudentCount();
            int canJoin = living.getCanJoin();

            // Reset on every bind so a recycled holder never stays enabled. Only the "进入直播" and
            // "立即报名" cases turn it back on.
            viewHolder.action.setEnabled(false);

            switch (list.get(position).getLiveState()) {
                // Shows the view count with the page-view icon and the animated icon. The button
                // reads "进入直播" and is enabled only when isSignup() is false or canJoin is 4;
                // otherwise it is hidden.
                case 2:
                    color = context.getColor(R.color.text_color_1a1a1a);
                    icon_ring = R.drawable.shape_icon_ring_fedcd8;
                    icon_state = R.mipmap.icon_living_txt;
                    icon_number = R.mipmap.icon_pageviews;
                    number = living.getLiveCount();
                    if (!living.isSignup() || canJoin == 4) {
                        viewHolder.action.setVisibility(View.VISIBLE);
                        viewHolder.action.setText("进入直播");
                        viewHolder.action.setBackgroundResource(R.drawable.shape_color_e84f45_25);
                        viewHolder.action.setEnabled(true);
                    } else {
                        viewHolder.action.setVisibility(View.GONE);
                    }
                    viewHolder.iconLiving.setVisibility(View.VISIBLE);
                    break;
                // The button is shown only when isSignup() is true, with its text and colour
                // chosen by canJoin. Only canJoin 1 ("立即报名") enables it; 2, 3 and 4 leave it grey
                // and disabled.
                case 0:
                    if (living.isSignup()) {
                        viewHolder.action.setVisibility(View.VISIBLE);
                        if (canJoin == 1) {
                            viewHolder.action.setText("立即报名");
                            viewHolder.action.setBackgroundResource(R.drawable.shape_color_ff8b15_25);
                            viewHolder.action.setEnabled(true);
                        } else if (canJoin == 2) {
                            viewHolder.action.setText("人数已满");
                            viewHolder.action.setBackgroundResource(R.drawable.shape_color_666666_25);
                        } else if (canJoin == 3) {
                            viewHolder.action.setText("已过时");
                            viewHolder.action.setBackgroundResource(R.drawable.shape_color_666666_25);
                        } else if (canJoin == 4) {
                            viewHolder.action.setText("已经报名");
                            viewHolder.action.setBackgroundResource(R.drawable.shape_color_666666_25);
                        }
                    } else {
                        viewHolder.action.setVisibility(View.GONE);
                    }
                    viewHolder.iconLiving.setVisibility(View.GONE);
                    break;
                // Keeps the student count and sign-up icon but uses the dark text, highlighted
                // ring and stopped icon, with no button.
                case 4:
                    color = context.getColor(R.color.text_color_1a1a1a);
                    icon_ring = R.drawable.shape_icon_ring_fedcd8;
                    icon_state = R.mipmap.icon_living_stoped_txt;
                    viewHolder.action.setVisibility(View.GONE);
                    viewHolder.iconLiving.setVisibility(View.GONE);
                    break;
                // Any other state keeps the grey defaults and hides both the button and the
                // animated icon.
                default:
                    viewHolder.action.setVisibility(View.GONE);
                    viewHolder.iconLiving.setVisibility(View.GONE);
                    break;
            }

            viewHolder.iconRing.setImageResource(icon_ring);
            viewHolder.date.setTextColor(color);
            // The animation is loaded on every bind, whether or not the switch left iconLiving
            // visible.
            Glide.with(context).load(R.mipmap.icon_living_gif).into(viewHolder.iconLiving);
            viewHolder.state.setImageResource(icon_state);
            // The count is passed as a string. In state 2 with 58 views it formats 58; other
            // states format the student count.
            viewHolder.number.setText(String.format(context.getString(R.string.fmt_live_filter_number), String.valueOf(number)));
            viewHolder.number.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, icon_number), null, null, null);
            // Sends a raw HashMap with "click" set to "state" and "bean" set to this row's
            // TBLiving.
            viewHolder.action.setOnClickListener(v -> {
                HashMap msgMap = new HashMap<>();
                msgMap.put("click", "state");
                msgMap.put("bean", living);
                itemClickMap.setOnItemClick(msgMap);
            });

            // Passes the course id as "id" and the chapter id as "chapterId".
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                intent.putExtra("id", living.getCourseId());
                intent.putExtra("chapterId", living.getChapterId());
                context.startActivity(intent);
            });


        } catch (Throwable throwable) {
            // Anything thrown during bind is dropped here, leaving the row partly filled.
            throwable.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this one has no null check, so list must be non-null. The
        // constructor and setData are the only places that set it.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_filter_date)
        TextView date;
        @BindView(R.id.live_filter_title)
        TextView title;
        @BindView(R.id.live_filter_speaker_info)
        TextView speakerInfo;
        @BindView(R.id.live_filter_living_gif)
        ImageView iconLiving;
        @BindView(R.id.live_filter_icon_ring)
        ImageView iconRing;
        @BindView(R.id.live_filter_icon_state)
        ImageView state;
        @BindView(R.id.live_filter_number)
        TextView number;
        @BindView(R.id.live_filter_action)
        TextView action;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }

}
