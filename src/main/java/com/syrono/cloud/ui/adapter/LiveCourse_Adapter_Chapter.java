/*
 * Shows a course's chapters, one TBChapters per row, and each row holds a nested list of that
 * chapter's courseware files. setData swaps in the list and redraws. onBindViewHolder fills a
 * row's text, live icon and time line from the chapter's mode and live state, then creates or
 * reuses the nested Courseware_Adapter. The expanded state lives on each chapter as isSelect, so
 * it survives recycling. playingAttachmentId is shared with the nested adapters, and row and
 * courseware taps leave through the two listeners.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.utils.BaseUtil;

import java.util.List;

public class LiveCourse_Adapter_Chapter extends RecyclerView.Adapter {

    private List<TBChapters> list;
    private Context context;
    /**
     * Receives taps on a whole row with its position and chapter. While null, row taps do nothing.
     */
    ItemClickListener<TBChapters> itemClickListener;
    /**
     * Receives courseware taps, but it is given the owning chapter, not the tapped file.
     */
    ItemClickListener<TBChapters> itemCoursewareClickListener;
    /**
     * Copied into each nested adapter on bind. A courseware tap whose file id equals it is
     * dropped.
     */
    private String playingAttachmentId = "";

    public LiveCourse_Adapter_Chapter(Context context) {
        this.context = context;
    }

    public void setData(List<TBChapters> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_livecourse_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Anything thrown while binding, such as a null mode, is caught at the bottom and dropped,
        // so the row keeps whatever was set before the failure.
        try {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final TBChapters chapters = list.get(position);

            // Adding "" turns the number into text. A bare int passed to setText would be read as
            // a string resource id.
            viewHolder.order.setText(chapters.getOrderNum() + "");
            viewHolder.title.setText(chapters.getTitle());
            viewHolder.teacher.setText(chapters.getTeacherName());

            // Only mode "1" with live state 2 shows the animated icon. Otherwise the image is
            // cleared, so a recycled row does not keep another chapter's animation.
            if (chapters.getMode().equals("1") && chapters.getLiveState() == 2) {
                viewHolder.living.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.icon_living_gif).into(viewHolder.living);
            } else {
                viewHolder.living.setVisibility(View.GONE);
                viewHolder.living.setImageResource(0);
            }

            if (chapters.getMode().equals("1")) {
                // Built from the first 11 characters of getStartTime(), then the start and end
                // strings joined by "-". A start time shorter than 11 characters throws, and the
                // bind ends here.
                viewHolder.time.setText(chapters.getStartTime().substring(0, 11) + chapters.getStartTimeStr() + "-" + chapters.getEndTimeStr());

                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_browse, null);
                // State 3 forces the icon to 30dp square and bottom-aligns the text, while other
                // states use the drawable's own size, centred vertically. Both branches set both
                // properties, so a recycled row never keeps the other look.
                if (chapters.getLiveState() == 3) {
                    drawable.setBounds(0, 0, BaseUtil.dp2px(context, 30), BaseUtil.dp2px(context, 30));
                    viewHolder.browse.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.browse.setGravity(Gravity.BOTTOM);
                } else {
                    viewHolder.browse.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    viewHolder.browse.setGravity(Gravity.CENTER_VERTICAL);
                }

            } else {
                viewHolder.time.setText(chapters.getMinuteTime());
            }
            viewHolder.browse.setText(chapters.getLiveCount() + "");

            if (chapters.getFiles() != null && chapters.getFiles().size() != 0) {
                viewHolder.expand.setVisibility(View.VISIBLE);
                Courseware_Adapter adapter;
                // The nested adapter and its layout manager are made once per holder and reused
                // after recycling. Only the data, playing id and click handler are refreshed.
                if (viewHolder.ryc.getAdapter() == null) {
                    viewHolder.ryc.setLayoutManager(new LinearLayoutManager(context));
                    adapter = new Courseware_Adapter(context);
                    adapter.setPlayingAttachmentId(playingAttachmentId);
                    adapter.setList(chapters.getFiles());
                    viewHolder.ryc.setAdapter(adapter);
                } else {
                    adapter = (Courseware_Adapter) viewHolder.ryc.getAdapter();
                    adapter.setPlayingAttachmentId(playingAttachmentId);
                    adapter.setList(chapters.getFiles());
                }

                // Set again on every bind so the handler captures this row's chapter. Tapping the
                // file that is already playing does nothing.
                adapter.setItemClick((position1, bean) -> {
                    if (itemCoursewareClickListener == null) return;
                    if (bean.getId().equals(playingAttachmentId)) return;
                    itemCoursewareClickListener.onItemClick(position1, chapters);
                });
            } else {
                viewHolder.expand.setVisibility(View.GONE);
                viewHolder.ryc.setVisibility(View.GONE);
            }

            if (chapters.isSelect()) {
                viewHolder.expand.setImageResource(R.mipmap.ic_arrow_down_small);
                viewHolder.ryc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expand.setImageResource(R.mipmap.ic_arrow_top_small);
                viewHolder.ryc.setVisibility(View.GONE);
            }

            viewHolder.expand.setOnClickListener(v -> {
                // Flips the flag on the bean itself and rebinds only this row, which reruns the
                // arrow and visibility block above.
                chapters.setSelect(!chapters.isSelect());
                notifyItemChanged(position);
            });

            viewHolder.itemView.setOnClickListener(v -> {
                if (itemClickListener == null) return;
                itemClickListener.onItemClick(position, chapters);
            });


        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // The list is null until setData is called, which shows an empty list.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_chapter_order)
        TextView order;
        @BindView(R.id.item_chapter_title)
        TextView title;
        @BindView(R.id.item_chapter_teacher)
        TextView teacher;
        @BindView(R.id.item_chapter_time)
        TextView time;
        @BindView(R.id.item_chapter_browse)
        TextView browse;
        @BindView(R.id.item_chapter_expand)
        ImageView expand;
        @BindView(R.id.item_chapter_living)
        ImageView living;
        @BindView(R.id.item_chapter_courseware_ryc)
        RecyclerView ryc;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setItemClickListener(ItemClickListener<TBChapters> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemCoursewareClickListener(ItemClickListener<TBChapters> itemCoursewareClickListener) {
        this.itemCoursewareClickListener = itemCoursewareClickListener;
    }

    public String getPlayingAttachmentId() {
        return playingAttachmentId;
    }

    public void setPlayingAttachmentId(String playingAttachmentId) {
        // Does not redraw. The nested adapters get the new id only when their row is bound again.
        this.playingAttachmentId = playingAttachmentId;
    }
}
