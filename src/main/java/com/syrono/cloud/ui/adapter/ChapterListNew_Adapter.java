/*
 * Lists course chapters as RecyclerView rows. Each row shows order, title, teacher, time or
 * watched percentage, a live badge, and a collapsible nested list of the chapter's files shown by
 * Courseware_Adapter. setData replaces the list and redraws every row. Each TBChapters object's
 * select flag stores whether its row is expanded, so the state survives view recycling. Row clicks
 * go to itemClickListener. File clicks go to itemCoursewareClickListener with the chapter, except
 * clicks on the file whose id matches playingAttachmentId.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;

import java.util.List;

public class ChapterListNew_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<TBChapters> list;

    /**
     * Listeners are read when a click happens, so they can be set before or after setData.
     */
    ItemClickListener<TBChapters> itemClickListener;
    ItemClickListener<TBChapters> itemCoursewareClickListener;


    /**
     * Clicks on the courseware item whose id equals this value are ignored. It is pushed into
     * nested adapters on every bind.
     */
    private String playingAttachmentId = "";


    public ChapterListNew_Adapter(Context context) {this.context = context;}


    public void setData(List<TBChapters> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chapterlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            TBChapters chapters = list.get(position);

            viewHolder.order.setText(chapters.getOrderNum() + "");
            viewHolder.title.setText(chapters.getTitle());
            viewHolder.teacher.setText(chapters.getTeacherName());

            // The animated badge appears only for a mode "1" chapter whose liveState is 2.
            if (chapters.getMode().equals("1") && chapters.getLiveState() == 2) {
                viewHolder.living.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.icon_living_gif).into(viewHolder.living);
            } else {
                viewHolder.living.setVisibility(View.GONE);
                // Resource 0 clears the image, so a recycled row does not keep showing the
                // previous chapter's badge.
                viewHolder.living.setImageResource(0);
            }

            if (chapters.getMode().equals("1")) {
                viewHolder.time.setText(chapters.getStartTimeStr() + "-" + chapters.getEndTimeStr());
                viewHolder.watched.setText("");
            } else {
                viewHolder.time.setText(chapters.getMinuteTime());
                // The rate is a fraction, scaled and truncated: 0.456 becomes 45 and shows
                // "已看45%".
                int chapterRate = (int) (chapters.getChapterRate() * 100);
                viewHolder.watched.setText("已看" + chapterRate + "%");
            }

            if (chapters.getFiles() == null || chapters.getFiles().size() == 0) {
                viewHolder.expand.setVisibility(View.GONE);
                viewHolder.ryc.setVisibility(View.GONE);
            } else {
                viewHolder.expand.setVisibility(View.VISIBLE);
                Courseware_Adapter adapter;
                // A recycled holder keeps its nested adapter, so the layout manager and adapter
                // are created only on the first bind. Later binds just refresh the id and the file
                // list.
                if (viewHolder.ryc.getAdapter() == null) {
                    viewHolder.ryc.setLayoutManager(new LinearLayoutManager(context));

                    adapter = new Courseware_Adapter(context, true);
                    adapter.setPlayingAttachmentId(playingAttachmentId);
                    adapter.setList(chapters.getFiles());
                    viewHolder.ryc.setAdapter(adapter);
                } else {
                    adapter = (Courseware_Adapter) viewHolder.ryc.getAdapter();
                    adapter.setPlayingAttachmentId(playingAttachmentId);
                    adapter.setList(chapters.getFiles());

                }

                // The listener is replaced on every bind so it captures this row's chapter. It
                // passes the child position together with the chapter, not the clicked file.
                adapter.setItemClick(((childPosition, bean) -> {
                    if (null != itemCoursewareClickListener) {
                        // Compares with the field's value at click time, not the value pushed into
                        // the nested adapter at bind.
                        if (!bean.getId().equals(playingAttachmentId)) {
                            itemCoursewareClickListener.onItemClick(childPosition, chapters);
                        }
                    }
                }));


            }


            // The select flag drives both the arrow icon and whether the nested list shows.
            if (chapters.isSelect()) {
                viewHolder.expand.setImageResource(R.mipmap.ic_arrow_down_small);
                viewHolder.ryc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expand.setImageResource(R.mipmap.ic_arrow_top_small);
                viewHolder.ryc.setVisibility(View.GONE);
            }

            viewHolder.expand.setOnClickListener(view -> {
                // The flag lives on the data object, and notifyItemChanged rebinds the row so the
                // arrow and list follow it. position is the one captured at bind time.
                chapters.setSelect(!chapters.isSelect());
                notifyItemChanged(position);
            });

            viewHolder.itemView.setOnClickListener(view -> {
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(position, chapters);
                }
            });
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // Before setData, or after setData(null), the list shows no rows.
        return null == list ? 0 : list.size();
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
        @BindView(R.id.item_chapter_watched)
        TextView watched;
        @BindView(R.id.item_chapter_expand)
        ImageView expand;
        @BindView(R.id.item_chapter_living)
        ImageView living;
        @BindView(R.id.item_chapter_courseware_ryc)
        RecyclerView ryc;

        public ViewHolder(View itemView) {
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
        // Nothing is redrawn here. The new id reaches nested adapters and the click check only
        // when rows are bound again.
        this.playingAttachmentId = playingAttachmentId;
    }
}
