/*
 * Feeds a RecyclerView one row per TBChapters entry, showing title, teacher, order number and
 * length in minutes, with a strip of attachment thumbnails below. Each bind rebuilds the strip
 * from the chapter's files and gives the attachment whose id equals playingAttachmentId the
 * highlight colour. Row taps reach the OnItemClickMap callback with the bean under key "bean", and
 * attachment taps reach ClickAttachmentItemListener with the attachment and chapter id. Both
 * listeners and the playing id are read only at bind or tap time, so they may be set after
 * construction.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;

public class ClassCatalogue_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<TBChapters> list;
    private SetOnItemClick.OnItemClickMap itemClickMap;
    /**
     * Checked against each attachment id while binding; a new value changes colours only on rows
     * bound afterwards, since the setter issues no notify call.
     */
    private String playingAttachmentId = "";
    private ClickAttachmentItemListener attachmentItemListener;

    public ClassCatalogue_Adapter(Context context, List<TBChapters> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, as this adapter reports a single view type.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_classcatalogue, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while filling the row is caught and dropped, so that row may stay partly
        // bound.
        try {
            TBChapters bean = list.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(bean.getTitle());
            viewHolder.name.setText(bean.getTeacherName());
            viewHolder.number.setText(bean.getOrderNum()+"");
            int min = bean.getMinute();
            // A minute count of 45 gives the label 时长45分钟.
            viewHolder.time.setText("时长"+ min +"分钟");
            bean.getLiveState();

            // Holders are recycled, so each bind replaces the listener with one that captures the
            // current bean; with no itemClickMap set, a tap does nothing.
            viewHolder.itemView.setOnClickListener(view -> {
                if (itemClickMap == null) return;
                try {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("bean", bean);
                    itemClickMap.setOnItemClick(map);
                } catch (Throwable e) {
                    e.getMessage();
                }
            });

            final List<TBChapters.ChapterAttachment> files = bean.getFiles();
            if (files != null && files.size() > 0) {
                // Clearing first matters because a recycled holder still carries the attachment
                // views of its previous row.
                viewHolder.hsl.removeAllViews();
                viewHolder.hsl.setVisibility(View.VISIBLE);
                for (int i = 0; i < files.size(); i++) {
                    final TBChapters.ChapterAttachment attachment = files.get(i);
                    View rootView = LayoutInflater.from(context).inflate(R.layout.item_chapter_attachment, viewHolder.hsl, false);
                    ImageView icon = rootView.findViewById(R.id.attachment_item_img);
                    TextView name = rootView.findViewById(R.id.attachment_item_title);
                    GlideImage.LoadImageRounded(context, icon, attachment.getThumbnail(), 6);
                    name.setText(attachment.getTitle());
                    // Only the matching attachment gets the highlight colour; the rest get the
                    // normal text colour.
                    if (playingAttachmentId.equals(attachment.getId())) {
                        name.setTextColor(context.getColor(R.color.color_e65045));
                    } else {
                        name.setTextColor(context.getColor(R.color.text_color_1a1a1a));
                    }
                    rootView.setOnClickListener((v) -> {
                        if (attachmentItemListener != null) {
                            attachmentItemListener.onAttachmentClick(attachment, bean.getId());
                        }
                    });
                    viewHolder.hsl.addView(rootView);
                }
            } else {
                // A null or empty file list empties and hides the strip, so no stale attachments
                // from a recycled holder remain.
                viewHolder.hsl.removeAllViews();
                viewHolder.hsl.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classcatalogue_item_title)
        TextView title;
        @BindView(R.id.classcatalogue_item_time)
        TextView time;
        @BindView(R.id.classcatalogue_item_number)
        TextView number;
        @BindView(R.id.classcatalogue_item_name)
        TextView name;
        @BindView(R.id.classcatalogue_item_hsl)
        LinearLayout hsl;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class
            // before any bind runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ClickAttachmentItemListener {
        void onAttachmentClick(TBChapters.ChapterAttachment attachment,String chaperid);
    }

    public void setOnClickAttachmentItemListener(ClickAttachmentItemListener attachmentItemListener) {
        this.attachmentItemListener = attachmentItemListener;
    }

    public String getPlayingAttachmentId() {
        return playingAttachmentId;
    }

    public void setPlayingAttachmentId(String playingAttachmentId) {
        this.playingAttachmentId = playingAttachmentId;
    }
}
