/*
 * Feeds a RecyclerView with TBMineCollectInfo entries followed by one footer row that shows
 * whether more pages are loading. Callers fill it with setDataList for a first page and
 * loadMoreData to append, and neither calls a notify method, so the caller must refresh the view
 * after either. getItemCount and getItemViewType together put the footer at the last position
 * whenever the list is non-empty, and onBindViewHolder draws each entry from its live state and
 * signup flag. Row taps go to the listener set through setOnItemClick as a map holding the row's
 * bean.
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

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBMineCollectInfo;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineCollect_Adapter extends RecyclerView.Adapter {
    /**
     * Both view types come from getItemViewType; onCreateViewHolder returns null for any other
     * value.
     */
    private static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    private List<TBMineCollectInfo.ListBean> list;
    private Context context;
    private String mode;

    private SetOnItemClick.OnItemClickMap itemClickMap;
    /**
     * Chooses the footer's content: true shows the loading text with the spinner, false the
     * end-of-list text with the spinner hidden. Both setDataList and loadMoreData overwrite it.
     */
    private boolean lastmore = false;

    public MineCollect_Adapter(Context context, String mode) {
        super();
        this.list = new ArrayList<>();
        this.context = context;
        this.mode = mode;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here. A null list throws from addAll after clear has already emptied the rows.
     */
    public void setDataList(List<TBMineCollectInfo.ListBean> list, boolean more) {
        this.lastmore = more;
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM)
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_minecollect, parent, false));
        else if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Any exception while binding a row is caught and printed, leaving that row with
            // whatever the recycled holder showed before. For example, a getLiveTimeStr shorter
            // than 11 characters in state 2 or 4 throws here.
            try {
                final TBMineCollectInfo.ListBean bean = list.get(position);
                GlideImage.LoadImageBig(context, ((ViewHolder) holder).img, bean.getFrontCove());
                SettingImgCircle.setImageViewCircle(((ViewHolder) holder).img, BaseUtil.dp2px(context, 6));
                ((ViewHolder) holder).title.setText(bean.getTitle());
                ((ViewHolder) holder).speakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info), bean.getTeacherNames(), bean.getOrgName()));
                // States 0, 1 and 3 show the start time through DateUtil.todayTomorrow, while 2
                // and 4 show getLiveTimeStr from its twelfth character on. A state outside 0 to 4
                // matches no case and keeps the previous row's icons, visibility and time.
                int state = bean.getLiveState();
                switch (state) {
                    case 0:
                        ((ViewHolder) holder).livingIcon.setVisibility(View.GONE);
                        ((ViewHolder) holder).stateImg.setImageResource(R.mipmap.icon_live_nostart);
                        ((ViewHolder) holder).stateImg.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).time.setText(DateUtil.todayTomorrow(bean.getStartTime()));
                        break;
                    case 2://直播中
                    case 4://已停止
                        ((ViewHolder) holder).livingIcon.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).stateImg.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).time.setText(bean.getLiveTimeStr().substring(11));
                        ((ViewHolder) holder).stateImg.setImageResource(R.mipmap.icon_living_txt);
                        // The animated icon loads for both 2 and 4. For 4 the block below then
                        // hides it and swaps in the stopped text, replacing the living text set
                        // just above.
                        Glide.with(context).load(R.mipmap.icon_living_gif).into(((ViewHolder) holder).livingIcon);
                        if (state == 4) {
                            ((ViewHolder) holder).stateImg.setImageResource(R.mipmap.icon_living_stoped_txt);
                            ((ViewHolder) holder).livingIcon.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                    case 1:
                        ((ViewHolder) holder).time.setText(DateUtil.todayTomorrow(bean.getStartTime()));
                        ((ViewHolder) holder).livingIcon.setVisibility(View.GONE);
                        ((ViewHolder) holder).stateImg.setVisibility(View.GONE);
                        break;
                }
                // Signed-up entries that are neither live nor stopped show the student count with
                // the signup icon. Every other row shows the view count with the pageviews icon.
                // Both branches set the drawable, so a recycled row never keeps the other icon.
                if (bean.isSignup() && state != 2 && state != 4) {
                    ((ViewHolder) holder).count.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_signup), null, null, null);
                    ((ViewHolder) holder).count.setText(String.valueOf(bean.getStudentCount()));
                }else {
                    ((ViewHolder) holder).count.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_pageviews), null, null, null);
                    ((ViewHolder) holder).count.setText(String.valueOf(bean.getViewCount()));
                }
                // The lambda captures this row's bean, and a rebind replaces the listener. While
                // no listener is set, a tap does nothing.
                holder.itemView.setOnClickListener(view -> {
                    if (itemClickMap != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("bean", bean);
                        itemClickMap.setOnItemClick(map);
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (holder instanceof FooterViewHolder) {
            // Footer content follows lastmore as it stands at bind time, so a changed flag shows
            // only after the footer is rebound.
            if (lastmore) {
                ((FooterViewHolder) holder).load.setText("正在努力加载中~");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).load.setText("没有更多啦~");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and no footer. Otherwise one row is added for the footer:
        // 5 entries give 6 rows, positions 0 to 4 for entries and 5 for the footer.
        return list.size() > 0 ? (list.size() + 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 5 entries, position 5 gives 5 + 1 == 6 ==
        // getItemCount().
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Appends a page after the current rows and takes the new flag as given, so passing false once
     * turns the footer into its end-of-list form.
     */
    public void loadMoreData(List<TBMineCollectInfo.ListBean> list, boolean lastmore) {
        if (lastmore) {
            this.lastmore = true;
        } else {
            this.lastmore = false;
        }
        this.list.addAll(list);
    }

    /**
     * Row views are filled by ButterKnife.bind through MineCollect_Adapter$ViewHolder_ViewBinding,
     * so every id here must exist in recyclerview_item_minecollect.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.minecollect_item_img)
        ImageView img;
        @BindView(R.id.minecollect_item_title)
        TextView title;
        @BindView(R.id.minecollect_item_time)
        TextView time;
        @BindView(R.id.minecollect_item_state)
        ImageView stateImg;
        @BindView(R.id.minecollect_item_icon)
        ImageView livingIcon;
        @BindView(R.id.minecollect_item_count)
        TextView count;
        @BindView(R.id.minecollect_item_speaker_info)
        TextView speakerInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built from view_footer; its two ids must exist there, or ButterKnife.bind fails in the
     * constructor.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_text)
        TextView load;
        @BindView(R.id.load_progress)
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Can be set before or after binding, since each row's listener reads itemClickMap when
     * tapped, not when bound.
     */
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }
}
