/*
 * Lists TBMineLivePageChapter entries in a RecyclerView with a trailing footer row, in two display
 * modes chosen by showModel. setData replaces the list and loadMoreData appends to it, each also
 * setting the footer's loading flag; neither notifies the view. onBindViewHolder sets each row's
 * join button, status text and counters from showModel, the entry's live state and whether it has
 * an otherId. Both the row and its join button report taps as a map holding a click kind and the
 * bean. The org name given at construction appears in every row's speaker line.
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

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBMineLivePageChapter;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineLive_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    private Context context;
    private List<TBMineLivePageChapter.ListBean> list;
    /**
     * When true, the footer shows the loading text and spinner; when false, the end-of-list text
     * with no spinner.
     */
    private boolean lastmore;

    private SetOnItemClick.OnItemClickMap itemClickMap;
    private String orgName="";
    /**
     * A value of 1 selects the live layout, and any other value selects the lookback layout. It
     * starts at 1 and changes only through setShowModel, and a change shows only on rows bound
     * afterwards.
     */
    private int showModel = 1;

    public MineLive_Adapter(Context context, String orgName) {
        this.context = context;
        this.list = new ArrayList<>();
        this.lastmore = false;
        this.orgName=orgName;
        this.showModel=1;
    }

    /**
     * Takes the given list object itself rather than a copy. When it differs from the current one,
     * the old list is cleared first, which also empties it for anyone else holding that reference.
     * Passing the same list again only updates the flag. loadMoreData later appends into the
     * adopted list, so it must be mutable and non-null.
     */
    public void setData(List<TBMineLivePageChapter.ListBean> list, boolean lastmore) {
        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        this.list = list;
        this.lastmore = lastmore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_minelive, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Any exception in the row is caught and dropped, leaving the row partly bound with
            // values left by the recycled holder.
            try {
                final TBMineLivePageChapter.ListBean bean = list.get(position);
                GlideImage.LoadImageHead(context, ((ViewHolder) holder).img, bean.getFrontCove());
                SettingImgCircle.setImageViewCircle(((ViewHolder) holder).img, 15);
                ((ViewHolder) holder).title.setText(bean.getTitle());
                ((ViewHolder) holder).speakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info), bean.getTeacherName(), orgName));
                // Button text, background, counters and the viewer drawable are reset before the
                // mode branches, so every recycled row starts from the same base.
                final int state = bean.getLiveState();
                ((ViewHolder) holder).liveJoin.setText("启动直播");
                ((ViewHolder) holder).liveJoin.setBackgroundResource(R.drawable.shape_color_e84f45_25);
                ((ViewHolder) holder).viewer.setText(String.format(context.getString(R.string.fmt_live_count), bean.getLiveCount()));
                ((ViewHolder) holder).learned.setText(bean.getLiveCount() + "人观看");
                ((ViewHolder) holder).time.setText(bean.getLiveTimeStr());
                ((ViewHolder) holder).viewer.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                // In live mode, the join button appears only when otherId is non-empty and the
                // state is neither 1 nor 3.
                if (showModel == 1) {//非回看
                    ((ViewHolder) holder).lookback.setVisibility(View.GONE);
                    ((ViewHolder) holder).learned.setVisibility(View.GONE);
                    ((ViewHolder) holder).viewer.setVisibility(View.VISIBLE);
                    // Without an otherId, the join button stays hidden in every state. Only states
                    // 1 and 3 set signupState's text, and other states clear it.
                    if (TextUtils.isEmpty(bean.getOtherId())) {
                        ((ViewHolder) holder).liveJoin.setVisibility(View.GONE);
                        ((ViewHolder) holder).signupState.setVisibility(View.VISIBLE);
                        if (state == 1) {
                            ((ViewHolder) holder).signupState.setText("已删除");
                        } else if (state == 3) {
                            ((ViewHolder) holder).signupState.setText("已完成");
                        } else {
                            ((ViewHolder) holder).signupState.setText("");
                        }
                    } else {
                        // For example, an entry with an otherId in state 2 shows the join button
                        // and the pageviews icon and hides signupState.
                        if (state == 1 || state == 3) {//已删除或已完成
                            ((ViewHolder) holder).liveJoin.setVisibility(View.GONE);
                            ((ViewHolder) holder).signupState.setVisibility(View.VISIBLE);
                            if (state == 1) {
                                ((ViewHolder) holder).signupState.setText("已删除");
                            } else if (state == 3) {
                                ((ViewHolder) holder).signupState.setText("已完成");
                            }
                        } else {
                            ((ViewHolder) holder).liveJoin.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).signupState.setVisibility(View.GONE);
                            // Only this branch sets the pageviews icon; every row clears it
                            // before the branches run.
                            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_pageviews);
                            ((ViewHolder) holder).viewer.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                            ((ViewHolder) holder).time.setText(bean.getLiveTimeStr());
                        }
                    }
                } else {//回看
                    ((ViewHolder) holder).lookback.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).learned.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).viewer.setVisibility(View.GONE);
                    ((ViewHolder) holder).liveJoin.setVisibility(View.GONE);
                    // Lookback mode never shows the join button, and it shows signupState only for
                    // state 1.
                    if (state == 1) {//已删除
                        ((ViewHolder) holder).signupState.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).signupState.setText("已删除");
                    } else {
                        ((ViewHolder) holder).signupState.setVisibility(View.GONE);
                    }
                }
                // itemClickMap is used without a null check, so setOnItemClick must be called
                // before any row can be tapped, or the tap throws.
                holder.itemView.setOnClickListener(view -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "item");
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                });
                ((ViewHolder) holder).liveJoin.setOnClickListener(view -> {
                    // The "click" value tells the listener which view was tapped: "liveJoin" here
                    // and "item" for the whole row.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("click", "liveJoin");
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                });
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (holder instanceof FooterViewHolder) {
            // The footer reads lastmore at bind time, so a flag changed by setData or loadMoreData
            // shows only after the footer is rebound.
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
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 3 entries, getItemCount is 4 and position 3
        // is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer, so the end-of-list text never appears
        // for an empty result.
        return list.size() > 0 ? list.size() + 1 : 0;
    }

    public int getShowModel() {
        return showModel;
    }

    public void setShowModel(int showModel) {
        this.showModel = showModel;
    }

    /**
     * Appends into whatever list setData last adopted, which may be the caller's own object, and
     * replaces the footer flag.
     */
    public void loadMoreData(List<TBMineLivePageChapter.ListBean> list, boolean lastmore) {
        this.lastmore = lastmore;
        this.list.addAll(list);
    }

    /**
     * ButterKnife.bind fills these fields through MineLive_Adapter$ViewHolder_ViewBinding, so
     * every id must exist in recyclerview_item_minelive.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.minelive_item_cover)
        ImageView img;
        @BindView(R.id.minelive_item_title)
        TextView title;
        @BindView(R.id.minelive_item_viewer)
        TextView viewer;
        @BindView(R.id.minelive_item_time)
        TextView time;
        @BindView(R.id.minelive_item_signup_state)
        TextView signupState;
        @BindView(R.id.minelive_item_speaker_info)
        TextView speakerInfo;
        @BindView(R.id.minelive_item_join)
        TextView liveJoin;
        @BindView(R.id.minelive_item_learned)
        TextView learned;
        @BindView(R.id.minelive_item_lookback)
        View lookback;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built from view_footer; ButterKnife.bind throws in the constructor if either id is missing
     * there.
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
     * Both tap listeners read this field when tapped, so it can be set after rows are bound, but
     * it must be set before any tap.
     */
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }
}
