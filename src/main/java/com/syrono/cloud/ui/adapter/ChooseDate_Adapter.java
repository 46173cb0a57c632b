/*
 * Shows a list of live sessions, each row with title, time, teacher, organiser and a state badge.
 * The adapter keeps the caller's list itself, so changes the caller makes to it show on the next
 * bind. onBindViewHolder styles the row from its live state, gives the last row a plain white
 * background and attaches three listeners. State and collect taps go to the OnItemClickMap set by
 * setOnItemClick, as maps tagged by "click". A tap on the row itself opens
 * LiveCourseDetailActivity directly.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;

import java.util.HashMap;
import java.util.List;

public class ChooseDate_Adapter extends RecyclerView.Adapter {
    /**
     * Holds the same list object that was passed to the constructor, not a copy.
     */
    private List<TBLiving> list;
    private Context context;
    SetOnItemClick.OnItemClickMap itemClickMap;

    public ChooseDate_Adapter(Context context, List<TBLiving> data) {
        this.context = context;
        list = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_item_choosedate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {

            ((ViewHolder) holder).title.setText(list.get(position).getTitle());

            ((ViewHolder) holder).date.setText(list.get(position).getLiveTimeStr());

            ((ViewHolder) holder).name_Teacher.setText("讲师：" + list.get(position).getTeacherNames());

            ((ViewHolder) holder).name_Company.setText("举办单位：" + list.get(position).getOrgName());

            // In this list state 1 is the not-started badge and the only state showing the collect
            // icon. State 2 shows the live icon. State 3 greys the title. Any other value hides
            // the badge, live icon and collect icon.
            if (list.get(position).getLiveState() == 1) {
                ((ViewHolder) holder).living.setVisibility(View.GONE);
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.color_333333));
                ((ViewHolder) holder).collect.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).state.setText("未开始");
                ((ViewHolder) holder).state.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).state.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);

            } else if (list.get(position).getLiveState() == 2) {
                ((ViewHolder) holder).living.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.color_333333));
                ((ViewHolder) holder).collect.setVisibility(View.GONE);
                ((ViewHolder) holder).state.setText("正在直播");
                ((ViewHolder) holder).state.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).state.setBackgroundResource(R.drawable.shape_bg_ff8122_circle_5);

            } else if (list.get(position).getLiveState() == 3) {
                ((ViewHolder) holder).living.setVisibility(View.GONE);
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.color_999999));
                ((ViewHolder) holder).collect.setVisibility(View.GONE);
                ((ViewHolder) holder).state.setText("已结束");
                ((ViewHolder) holder).state.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).state.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);

            } else {
                ((ViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.color_333333));
                ((ViewHolder) holder).state.setVisibility(View.GONE);
                ((ViewHolder) holder).living.setVisibility(View.GONE);
                ((ViewHolder) holder).collect.setVisibility(View.GONE);

            }

            // The last row gets a plain white background, while every other row uses the
            // shape_line_left drawable.
            if (position == (list.size() - 1)) {
                ((ViewHolder) holder).layout.setBackgroundResource(R.color.color_ffffff);
            } else {
                ((ViewHolder) holder).layout.setBackgroundResource(R.drawable.shape_line_left);
            }

            ((ViewHolder) holder).state.setOnClickListener(new View.OnClickListener() {
                // The position is captured at bind time and the list is read at that index only
                // when tapped, so the map reflects what the list holds there then. livestate is
                // sent as a string built by appending an empty string.
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "state");
                    map.put("liveType", list.get(position).getLiveType());
                    map.put("livestate", list.get(position).getLiveState() + "");
                    map.put("courseId", list.get(position).getCourseId());
                    map.put("chapterId", list.get(position).getChapterId());
                    itemClickMap.setOnItemClick(map);
                }
            });

            ((ViewHolder) holder).collect.setOnClickListener(new View.OnClickListener() {
                // Unlike the state tap, this sends the session id rather than the course and
                // chapter ids.
                @Override
                public void onClick(View v) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "collect");
                    map.put("liveType", list.get(position).getLiveType());
                    map.put("id", list.get(position).getId());
                    itemClickMap.setOnItemClick(map);
                }
            });

            ((ViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                // Starts the detail screen with the course id under "id" and the chapter id under
                // "chapterId". The stored context must be able to start activities without
                // FLAG_ACTIVITY_NEW_TASK, as an Activity is.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("id", list.get(position).getCourseId());
                    intent.putExtra("chapterId", list.get(position).getChapterId());
                    context.startActivity(intent);
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        // Size of the caller's list, so it changes whenever the caller changes that list.
        return list.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through ChooseDate_Adapter$ViewHolder_ViewBinding
     * when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choosedate_item_date)
        TextView date;
        @BindView(R.id.choosedate_item_title)
        TextView title;
        @BindView(R.id.choosedate_item_teacher_name)
        TextView name_Teacher;
        @BindView(R.id.choosedate_item_company_name)
        TextView name_Company;
        @BindView(R.id.choosedate_item_collect)
        ImageView collect;
        @BindView(R.id.choosedate_item_layout)
        RelativeLayout layout;
        @BindView(R.id.choosedate_item_living)
        ImageView living;
        @BindView(R.id.choosedate_item_state)
        TextView state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }


    /**
     * The state and collect listeners call this listener without a null check, so it needs to be
     * set before those taps happen.
     */
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        itemClickMap = itemClick;
    }
}
