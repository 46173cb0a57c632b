/*
 * Shows the chapters of a live course as rows with order number, title, teacher, a schedule line,
 * a live-state label and a strip of attachment cards. Each bind fills one chapter row and rebuilds
 * its attachment strip, tinting the title of the attachment whose id matches playingAttachmentId.
 * Row taps go to the OnItemClickMap callback as a map holding the chapter under the key "bean";
 * attachment taps go to ClickAttachmentItemListener with the attachment and its chapter id.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.DateUtil;

import java.util.HashMap;
import java.util.List;

public class LiveCatalogue_Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<TBChapters> list;
    /**
     * Called on every row tap, so it must be set through setOnItemClick before the user can tap a
     * row.
     */
    private SetOnItemClick.OnItemClickMap itemClickMap;
    /**
     * Optional; attachment taps are ignored while it is null.
     */
    private ClickAttachmentItemListener attachmentItemListener;
    /**
     * 当前正在播放的课件id
     */
    private String playingAttachmentId = "";

    /**
     * The list is kept by reference and must not be null, since getItemCount reads its size
     * directly.
     */
    public LiveCatalogue_Adapter(Context context, List<TBChapters> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_livecatalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Failures while binding are logged, and the row is cleared so it keeps nothing the
        // reused holder last showed.
        try {
            final TBChapters chapters = list.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(chapters.getTitle());
            // The order number is turned into text by concatenation; passing a bare int to setText
            // would make it be read as a resource id.
            viewHolder.code.setText(chapters.getOrderNum() + "");
            viewHolder.name.setText(chapters.getTeacherName());
            String months;// 月 日 小时 分钟
            String times;// 开始 小时 分钟
            String week;// 周几
            String start;
            String end;
            //直播状态 0：未开始 2：直播中, 3：直播结束, 4：直播暂停
            int liveState = chapters.getLiveState();
            // States 0, 2 or 4, and 3 each set the label, its color, the name and date colors, and
            // the icon's visibility.
            if (liveState == 0) {
                viewHolder.state.setText("未开始");
                viewHolder.name.setTextColor(context.getColor(R.color.color_333333));
                viewHolder.date.setTextColor(context.getColor(R.color.color_333333));
                viewHolder.state.setTextColor(context.getColor(R.color.color_333333));
                viewHolder.img.setVisibility(View.GONE);
            } else if (liveState == 2||liveState==4) {
                viewHolder.state.setText("直播中");
                viewHolder.img.setVisibility(View.VISIBLE);

                // A paused chapter keeps the live colors but overrides the label and hides the
                // icon shown just above.
                if (liveState == 4) {
                    viewHolder.state.setText("已暂停");
                    viewHolder.img.setVisibility(View.GONE);
                }

                viewHolder.state.setTextColor(context.getColor(R.color.color_e55045));
                viewHolder.name.setTextColor(context.getColor(R.color.color_333333));
                viewHolder.date.setTextColor(context.getColor(R.color.color_333333));
                // The GIF is loaded into img for both states, including when state 4 has just
                // hidden it.
                Glide.with(context).load(R.mipmap.icon_living_gif).into(viewHolder.img);
            } else if (liveState == 3) {
                viewHolder.state.setText("直播回看");
                viewHolder.state.setTextColor(context.getColor(R.color.color_b3b3b3));
                viewHolder.name.setTextColor(context.getColor(R.color.color_b3b3b3));
                viewHolder.date.setTextColor(context.getColor(R.color.color_b3b3b3));
                viewHolder.img.setVisibility(View.GONE);
            }

            // StrToLong returns a String here, which is then passed to the DateUtil formatters.
            start = DateUtil.StrToLong(chapters.getStartTime());
            end = DateUtil.StrToLong(chapters.getEndTime());
            months = DateUtil.getStringTimeOfMDHM(start);
            times = DateUtil.getStringTimeOfHM(start);
            // end is overwritten with the result of getStringTimeOfHM on its own earlier value.
            end = DateUtil.getStringTimeOfHM(end);
            week = DateUtil.changeWeekday(DateUtil.getStringTimeOfYMD(start));
            // The schedule line joins months, week and the time range with two spaces each, with a
            // dash between start and end and a trailing bar separator.
            viewHolder.date.setText(months + "  " + week + "  " + times + "-" + end + "  |  ");
            viewHolder.layout.setOnClickListener(view -> {
                // A new map is built per tap and carries the chapter under the key "bean" to the
                // callback.
                HashMap map = new HashMap<>();
                map.put("bean", chapters);
                itemClickMap.setOnItemClick(map);
            });

            List<TBChapters.ChapterAttachment> files = chapters.getFiles();
            if (files != null && files.size() > 0) {
                // The strip is emptied first because holders are reused; without it a reused row
                // would keep the previous chapter's cards and add more.
                viewHolder.hsl.removeAllViews();
                viewHolder.hsl.setVisibility(View.VISIBLE);
                for (int i = 0; i < files.size(); i++) {

                    TBChapters.ChapterAttachment attachment = files.get(i);
                    // Each card is inflated against hsl with attach set to false, so it gets
                    // layout params from hsl and is added explicitly below.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_chapter_attachment,
                            viewHolder.hsl, false);
                    ImageView itemImg = view.findViewById(R.id.attachment_item_img);
                    TextView itemName = view.findViewById(R.id.attachment_item_title);
                    GlideImage.LoadImageRounded(context, itemImg, attachment.getThumbnail(), 6);
                    itemName.setText(attachment.getTitle());
                    if (playingAttachmentId.equals(attachment.getId())) {
                        itemName.setTextColor(context.getColor(R.color.color_e65045));
                    } else {
                        itemName.setTextColor(context.getColor(R.color.text_color_1a1a1a));
                    }

                    // The lambda captures this attachment and chapter, so each card reports its
                    // own pair.
                    view.setOnClickListener(v -> {
                        if (attachmentItemListener != null) {
                            attachmentItemListener.onAttachmentClick(attachment, chapters.getId());
                        }
                    });
                    viewHolder.hsl.addView(view);
                }

            } else {
                // A chapter with a null or empty file list still clears the strip, so a reused row
                // shows no old cards.
                viewHolder.hsl.removeAllViews();
                viewHolder.hsl.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            Log.e("LiveCatalogue_Adapter", "bind failed at " + position, e);
            // The cast at the top of the try may be what failed, hence the type check before
            // clearing.
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.title.setText("");
                viewHolder.code.setText("");
                viewHolder.name.setText("");
                viewHolder.date.setText("");
                viewHolder.state.setText("");
                viewHolder.img.setVisibility(View.GONE);
                viewHolder.layout.setOnClickListener(null);
                viewHolder.hsl.removeAllViews();
                viewHolder.hsl.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.livecatalogue_item_number)
        TextView code;
        @BindView(R.id.livecatalogue_item_title)
        TextView title;
        @BindView(R.id.livecatalogue_item_name)
        TextView name;
        @BindView(R.id.livecatalogue_item_date)
        TextView date;
        @BindView(R.id.livecatalogue_item_state)
        TextView state;
        @BindView(R.id.livecatalogue_item_img)
        ImageView img;
        @BindView(R.id.livecatalogue_item_layout)
        RelativeLayout layout;
        @BindView(R.id.livecatalogue_item_hsl)
        LinearLayout hsl;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }

    public interface ClickAttachmentItemListener {
        void onAttachmentClick(TBChapters.ChapterAttachment attachment, String chapterId);
    }

    public void setOnClickAttachmentItemListener(ClickAttachmentItemListener listener) {
        this.attachmentItemListener = listener;
    }

    public String getPlayingAttachmentId() {
        return playingAttachmentId;
    }

    /**
     * Only stores the id; it is compared with attachment ids at bind time, so rows already on
     * screen change their highlight only after a notify call.
     */
    public void setPlayingAttachmentId(String playingAttachmentId) {
        this.playingAttachmentId = playingAttachmentId;
    }
}
