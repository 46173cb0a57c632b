/*
 * Shows live-video entries in a RecyclerView, followed by one footer row that reports whether more
 * are loading. getItemCount adds one to the list size and getItemViewType marks the last position
 * as the footer. That type decides which layout is inflated and whether onBindViewHolder fills the
 * view from the list or from the lastmore flag. setData swaps in a new list and refreshes
 * everything, while loadMoreData appends in place. A row click passes that row's bean to the
 * listener from setOnItemClick.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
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

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBLiveVideo;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * description：直播列表
 */
public class LiveVideo_Adapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_ITEM = 0;  //说明是不带有header和footer的
    private Context context;
    /**
     * Held by reference, not copied, so loadMoreData appends into the instance the caller passed
     * in.
     */
    private List<TBLiveVideo.ListBean> list;

    //上拉加载更多
    private boolean lastmore;
    private SetOnItemClick.OnItemClickMap itemClickMap;

    public LiveVideo_Adapter(Context context, List<TBLiveVideo.ListBean> list, boolean lastmore) {
        this.context = context;
        this.list = list;
        this.lastmore = lastmore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new LiveVideo_Adapter.ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live_today, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new LiveVideo_Adapter.FooterViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveVideo_Adapter.ViewHolder) {
            try {
                // The footer is always the last position, so position here is below list.size();
                // any exception from here on is caught below.
                TBLiveVideo.ListBean bean = list.get(position);
                GlideImage.LoadImageRounded(context, ((ViewHolder) holder).img, bean.getFrontCove(), 6);
                ((ViewHolder) holder).title.setText(bean.getTitle());
                ((ViewHolder) holder).speakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info),
                        bean.getTeacherNames(), bean.getOrgName()));
                ((ViewHolder) holder).stateImg.setVisibility(View.GONE);
                ((ViewHolder) holder).count.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_pageviews), null, null, null);
                ((ViewHolder) holder).time.setText(todayTomorrow(bean.getStartTime()));
                ((ViewHolder) holder).count.setText(String.valueOf(bean.getLiveCount()));
                //直播中，显示
                if (bean.getLiveState() == 2)
                    ((ViewHolder) holder).livingIcon.setVisibility(View.VISIBLE);
                else
                    ((ViewHolder) holder).livingIcon.setVisibility(View.GONE);

                // The listener captures the bean of this bind, so a recycled holder gets a new
                // listener carrying its new bean each time it is bound.
                holder.itemView.setOnClickListener((view) -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                });
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (holder instanceof LiveVideo_Adapter.FooterViewHolder) {
            // lastmore picks the footer state: true shows the loading text with a visible progress
            // bar, and false shows the end-of-list text and hides the bar.
            if (lastmore) {
                ((LiveVideo_Adapter.FooterViewHolder) holder).load.setText("正在努力加载中~");
                ((LiveVideo_Adapter.FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((LiveVideo_Adapter.FooterViewHolder) holder).load.setText("没有更多啦~");
                ((LiveVideo_Adapter.FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot past the data is always the footer, so an empty list still yields a count of 1
        // holding just the footer.
        return list.size() + 1;
    }

    /**
     * With 3 entries the count is 4, so position 3 (3 + 1 == 4) is the footer and positions 0 to 2
     * are items.
     */
    @Override
    public int getItemViewType(int position) {
        //判断当前item是普通布局还是尾布局
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 下拉刷新数据
     *
     * @param data
     */
    public void setData(List<TBLiveVideo.ListBean> data, boolean lastmore) {
        if (list != null && list != data) {
            // The previous list is emptied before the new one is adopted. Anyone still holding it
            // sees it emptied, unless data is that same instance.
            list.clear();
        }
        this.list = data;
        this.lastmore = lastmore; //更改加载状态，重置回原来的状态
        notifyDataSetChanged();
    }

    /**
     * 上拉加载更多数据
     *
     * @param data
     */
    public void loadMoreData(List<TBLiveVideo.ListBean> data, boolean lastmore) {
        // The flag is set first and the list is extended in place; the footer shows the new state
        // when it is next bound, and new rows show once the RecyclerView learns of the new size.
        this.lastmore = lastmore;
        list.addAll(data);
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        // The field is read when a row is clicked, not when it is bound, so a new listener also
        // applies to rows already on screen.
        this.itemClickMap = itemClick;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_item_img)
        ImageView img;
        @BindView(R.id.live_item_state)
        ImageView stateImg;
        @BindView(R.id.live_item_icon)
        ImageView livingIcon;
        @BindView(R.id.live_item_title)
        TextView title;
        @BindView(R.id.live_item_count)
        TextView count;
        @BindView(R.id.live_item_time)
        TextView time;
        @BindView(R.id.live_item_speaker_info)
        TextView speakerInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_text)
        TextView load; //加载状态显示
        @BindView(R.id.load_progress)
        ProgressBar progressBar; //进度条显示

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 今天，明天，具体日期的转换
     *
     * @param dateString
     * @return
     */
    private String todayTomorrow(String dateString) {
        // Strings shorter than 16 chars are returned as is (null becomes empty), because every
        // later branch takes substrings up to index 16.
        if (dateString == null || dateString.length() < 16) {
            return dateString == null ? "" : dateString;
        }
        try {
            // For input in the pattern yyyy-MM-dd HH:mm:ss, index 5 to 16 is MM-dd HH:mm and index
            // 11 to 16 is HH:mm.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date inputDate = sdf.parse(dateString);

            // The same Calendar first holds the current time and then the parsed date, so the
            // current year and day of year must be read before setTime.
            Calendar nowDay = Calendar.getInstance();
            int nowYear = nowDay.get(Calendar.YEAR);
            int nowDayOfYear = nowDay.get(Calendar.DAY_OF_YEAR);

            nowDay.setTime(inputDate);
            int otherYear = nowDay.get(Calendar.YEAR);
            int otherDayOfYear = nowDay.get(Calendar.DAY_OF_YEAR);

            // A different year gives MM-dd HH:mm, the same day gives HH:mm, the next day gives the
            // tomorrow prefix plus HH:mm, and any other day gives MM-dd HH:mm. The last day of a
            // year against the first day of the next counts as a different year.
            if (nowYear != otherYear) {
                return dateString.substring(5, 16);
            } else if (nowDayOfYear == otherDayOfYear) {
                return dateString.substring(11, 16);
            } else if (otherDayOfYear - nowDayOfYear == 1) {
                return "明天 " + dateString.substring(11, 16);
            } else {
                return dateString.substring(5, 16);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString.substring(5, 16);
        }
    }
}
