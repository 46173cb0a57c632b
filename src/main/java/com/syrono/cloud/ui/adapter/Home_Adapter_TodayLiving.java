/*
 * Lists the day's live sessions as timeline rows, showing one page at a time with a tappable
 * footer row that reveals more. The full list stays in list while showList holds the part on
 * screen, and isHasMore decides whether getItemCount adds the footer row after showList.
 * onBindViewHolder turns that extra position into the footer, and a tap on it appends the next
 * pageSize entries to showList and redraws. Content rows take their colors, label and count text
 * from the session's live state and report taps to the optional itemClickListener.
 */
package com.syrono.cloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBTodayLive;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.SettingImgCircle;

import java.util.ArrayList;
import java.util.List;

public class Home_Adapter_TodayLiving extends RecyclerView.Adapter {

    /**
     * 默认显示条数
     */
    int pageSize = 3;

    /**
     * 总页数
     */
    int pageTotal = 0;

    /**
     * 是否需要显示更多
     */
    boolean isHasMore = false;

    private Context context;
    /**
     * Full data set as handed to the constructor; afterwards it is only read, as the source for
     * footer clicks.
     */
    private List<TBTodayLive> list;
    /**
     * Entries currently shown, always a leading part of list; while isHasMore is true its size is
     * also the footer's position.
     */
    private List<TBTodayLive> showList = new ArrayList<>();

    public Home_Adapter_TodayLiving(Context context, List<TBTodayLive> list) {
        this.context = context;
        this.list = list;
        // With 7 entries and pageSize 3, showList starts as entries 0 to 2 and isHasMore is true,
        // so four rows show. The first page is copied into a new ArrayList so later addAll calls
        // grow showList without inserting into list, which a bare subList view would do.
        if (list.size() > pageSize) {
            showList = new ArrayList<>(list.subList(0, pageSize));
            isHasMore = true;
        } else {
            // Here showList is list itself; isHasMore stays false, so no footer appears and addAll
            // is never reached.
            showList = list;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_todayliving,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The footer sits at position showList.size(), one past the last entry, and exists only
        // while isHasMore is true.
        if (position == showList.size() && isHasMore) {
            viewHolder.vMore.setVisibility(View.VISIBLE);
            viewHolder.vMore.setOnClickListener(view -> {

                // position equals showList.size() here, so the next page is list from position up
                // to position + pageSize. In the 7-entry example the first tap adds entries 3 to 5
                // and keeps the footer since 7 > 6; the second sees 7 > 9 fail, adds only entry 6
                // and drops the footer.
                int endIndex = pageSize + position;
                if (list.size() > pageSize + position) {
                    showList.addAll(list.subList(position, endIndex));
                    isHasMore = true;
                } else {
                    showList.addAll(list.subList(position, list.size()));
                    isHasMore = false;
                }

                // A full refresh is used because both the appended rows and the footer's position
                // change.
                notifyDataSetChanged();
            });
            viewHolder.vPoint.setVisibility(View.GONE);
            viewHolder.vLine.setVisibility(View.GONE);
            viewHolder.vTime.setVisibility(View.GONE);
            viewHolder.vState.setVisibility(View.GONE);
            viewHolder.vTitle.setVisibility(View.GONE);
            viewHolder.vTeacherInfo.setVisibility(View.GONE);
            viewHolder.vPeriod.setVisibility(View.GONE);
            viewHolder.vNum.setVisibility(View.GONE);
            viewHolder.vIcon.setVisibility(View.GONE);

            // Returning here keeps showList.get from running with a position one past its end.
            return;
        } else {
            viewHolder.vMore.setVisibility(View.GONE);
            viewHolder.vPoint.setVisibility(View.VISIBLE);
            viewHolder.vLine.setVisibility(View.VISIBLE);
            viewHolder.vTime.setVisibility(View.VISIBLE);
            viewHolder.vState.setVisibility(View.VISIBLE);
            viewHolder.vTitle.setVisibility(View.VISIBLE);
            viewHolder.vTeacherInfo.setVisibility(View.VISIBLE);
            viewHolder.vPeriod.setVisibility(View.VISIBLE);
            viewHolder.vNum.setVisibility(View.VISIBLE);
            // The icon is hidden on every content row and shown again below only for states 2 and
            // 4, so a reused holder does not carry it over.
            viewHolder.vIcon.setVisibility(View.GONE);
        }

        final TBTodayLive todayLive = showList.get(position);

        // Holders are reused, so the line's top constraint is set on every bind: the first row's
        // line starts below its title, and other rows' lines start at the row's top edge.
        ConstraintLayout constraintLayout = (ConstraintLayout) viewHolder.itemView;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        if (position == 0) {
            constraintSet.connect(viewHolder.vLine.getId(),
                    ConstraintSet.TOP, viewHolder.vTitle.getId(), ConstraintSet.BOTTOM);
        } else constraintSet.connect(viewHolder.vLine.getId(),
                ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.applyTo(constraintLayout);

        SettingImgCircle.setObjectViewCircle(viewHolder.vPoint, 30);

        //直播状态 0：未开始 2：直播中 3：直播结束 4：直播暂停
        Resources resources = context.getResources();
        int liveState = todayLive.getLiveState();

        viewHolder.vTitle.setText(todayLive.getTitle());
        viewHolder.vTime.setText(todayLive.getStartTimeStr());
        viewHolder.vPeriod.setText("直播时间：" + todayLive.getStartTimeStr() + "-" + todayLive.getEndTimeStr());
        viewHolder.vTeacherInfo.setText(
                String.format(context.getString(R.string.fmt_speaker_info), todayLive.getTeacherName(), todayLive.getOrgName()));

        // Each handled state sets the point color, time color, state label and its color, period
        // background and count text.
        if (liveState == 3) {//直播结束
            viewHolder.vPoint.setBackgroundColor(resources.getColor(R.color.color_cccccc));
            viewHolder.vTime.setTextColor(resources.getColor(R.color.color_e8e8e8));
            viewHolder.vState.setText("看回放");
            viewHolder.vState.setTextColor(resources.getColor(R.color.color_e8e8e8));

            viewHolder.vPeriod.setBackgroundResource(R.drawable.shape_bg_cccccc_radius_2);
            viewHolder.vNum.setText(todayLive.getStudentCount() + "人已学习");
        } else if (liveState == 2 || liveState == 4) {//直播中或者暂停
            viewHolder.vIcon.setVisibility(View.VISIBLE);
            viewHolder.vPoint.setBackgroundColor(resources.getColor(R.color.color_e84f45));
            viewHolder.vTime.setTextColor(resources.getColor(R.color.color_c1c1c1));
            viewHolder.vState.setText(liveState == 2 ? "直播中" : "暂停");
            viewHolder.vState.setTextColor(resources.getColor(R.color.color_e84f45));
            viewHolder.vPeriod.setBackgroundResource(R.drawable.shape_color_e84f45_2);
            viewHolder.vNum.setText(todayLive.getStudentCount() + "人正在学习");
        } else if (liveState == 0) {
            viewHolder.vPoint.setBackgroundColor(resources.getColor(R.color.color_cccccc));
            viewHolder.vTime.setTextColor(resources.getColor(R.color.color_c1c1c1));
            viewHolder.vState.setText("待开课");
            viewHolder.vState.setTextColor(resources.getColor(R.color.color_c7c7c7));
            viewHolder.vPeriod.setBackgroundResource(R.drawable.shape_bg_b3a097_radius_2);
            viewHolder.vNum.setText(todayLive.getStudentCount() + "人已报名");
        }

        // position and todayLive are captured at bind time; the listener itself is looked up only
        // when the row is tapped.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, todayLive);
            }
        });

    }

    @Override
    public int getItemCount() {
        int size = showList.size();
        // One extra item is reported for the footer, so 3 shown entries give 4 items while more
        // remain.
        return isHasMore ? size + 1 : size;
    }

    ItemClickListener<TBTodayLive> itemClickListener;

    /**
     * The listener is read at tap time, so setting it later also applies to rows already bound.
     */
    public void setOnItemClick(ItemClickListener<TBTodayLive> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_home_todayliving_point)
        View vPoint;
        @BindView(R.id.item_home_todayliving_line)
        View vLine;
        @BindView(R.id.item_home_todayliving_time)
        TextView vTime;
        @BindView(R.id.item_home_todayliving_state)
        TextView vState;
        @BindView(R.id.item_home_todayliving_title)
        TextView vTitle;
        @BindView(R.id.item_home_todayliving_teacher)
        TextView vTeacherInfo;
        @BindView(R.id.item_home_todayliving_period)
        TextView vPeriod;
        @BindView(R.id.item_home_todayliving_num)
        TextView vNum;
        @BindView(R.id.item_home_todayliving_more)
        View vMore;
        @BindView(R.id.item_home_todayliving_icon)
        View vIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
