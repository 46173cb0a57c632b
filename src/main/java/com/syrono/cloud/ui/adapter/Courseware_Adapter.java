/*
 * Shows a list of chapter attachments as rows with a file-type icon, a title and, optionally, a
 * circular play-progress ring. setList copies the caller's entries into an adapter-owned list and
 * redraws every row. onBindViewHolder reads that list, the showRate flag fixed at construction and
 * the id given to setPlayingAttachmentId. The attachment whose id matches that id is drawn in the
 * darker text color, and row taps go to the listener from setItemClick when one is set.
 */
package com.syrono.cloud.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.widget.CircleProgress;

import java.util.ArrayList;
import java.util.List;

public class Courseware_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created by the first setList and owned by the adapter; while it is still null, getItemCount
     * reports zero rows.
     */
    private List<TBChapters.ChapterAttachment> list;
    boolean showRate = false;//是否显示播放进度

    /**
     * The entries are copied into the adapter's own list rather than keeping the argument, so
     * later changes to the caller's list do not show until setList runs again.
     */
    public void setList(List<TBChapters.ChapterAttachment> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * showRate only enables the progress ring; even when true, the ring appears just on rows whose
     * type resolved to the video icon.
     */
    public Courseware_Adapter(Context context, boolean showRate) {
        this.context = context;
        this.showRate = showRate;
    }

    public Courseware_Adapter(Context context) {
        this(context, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_livecourse_chapter_courseware, parent, false));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, @SuppressLint("RecyclerView") int position) {
        try {
            ViewHolder holder = (ViewHolder) holder1;
            TBChapters.ChapterAttachment attachment = list.get(position);
            String fileType = attachment.getFileType();

            int iconRes = -1;
            // Any type not listed here, including an unknown or null one, gets the video icon.
            switch (fileType == null ? "" : fileType) {
                case "ppt":
                    iconRes = R.mipmap.ic_file_ppt;
                    break;
                case "pdf":
                    iconRes = R.mipmap.ic_file_pdf;
                    break;
                case "word":
                    iconRes = R.mipmap.ic_file_word;
                    break;
                case "excel":
                    iconRes = R.mipmap.ic_file_excel;
                    break;
                case "img":
                    iconRes = R.mipmap.ic_file_img;
                    break;
                default:
                    iconRes = R.mipmap.ic_file_video;
                    break;
            }
            holder.icon.setImageResource(iconRes);
            holder.name.setText(attachment.getTitle());

            // Only the row whose id equals playingAttachmentId gets the darker color.
            // setPlayingAttachmentId does not notify, so rows already on screen keep their old
            // color until they are rebound.
            if (!playingAttachmentId.equals(attachment.getId())) {
                holder.name.setTextColor(context.getColor(R.color.color_666666));
            } else {
                holder.name.setTextColor(context.getColor(R.color.text_color_1a1a1a));
            }

            // Testing iconRes rather than fileType means unknown or missing types, which fall to
            // the video icon, also show the ring. The rate is scaled by 100 and truncated by the
            // int cast, e.g. 0.375 becomes 37.
            if (showRate && iconRes == R.mipmap.ic_file_video) {
                holder.cProgress.setVisibility(View.VISIBLE);
                holder.cProgress.setCurrent((int) (attachment.getRate() * 100));
            } else {
                // Hiding explicitly matters because holders are recycled; a row that earlier
                // showed the ring would otherwise keep it.
                holder.cProgress.setVisibility(View.GONE);
            }
            // itemClick is read at tap time, so a listener set after binding still gets taps;
            // position is the one captured when this row was bound.
            holder.itemView.setOnClickListener(v -> {
                if (itemClick == null) {
                    return;
                }
                itemClick.onItemClick(position, attachment);
            });

        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Optional; while it is null, row taps do nothing.
     */
    ItemClickListener<TBChapters.ChapterAttachment> itemClick;

    public void setItemClick(ItemClickListener<TBChapters.ChapterAttachment> itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Compared against each attachment id during binding to pick the title color.
     */
    private String playingAttachmentId = "";

    public void setPlayingAttachmentId(String id) {
        this.playingAttachmentId = id;
    }

    /**
     * ButterKnife.bind fills these fields from the row layout by their ids when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_courseware_icon)
        ImageView icon;
        @BindView(R.id.item_courseware_name)
        TextView name;

        @BindView(R.id.item_courseware_pg)
        CircleProgress cProgress;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
