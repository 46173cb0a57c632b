/*
 * Lists related courses, one TBCourseInfo per row, with cover, title, organisation and a
 * chapter/student count line. setList replaces the data and addList appends more; both redraw
 * every row. A bind failure blanks the row and removes its tap handler. Row taps go to the single
 * listener with the position and course.
 */
package com.syrono.cloud.ui.adapter;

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
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.List;

public class LiveCourse_Adapter_Similar extends RecyclerView.Adapter {

    private List<TBCourseInfo> list;
    private Context context;
    ItemClickListener<TBCourseInfo> itemClickListener;

    public LiveCourse_Adapter_Similar(Context context) {
        this.context = context;
    }

    public void setList(List<TBCourseInfo> list) {
        // Keeps the caller's list itself. A null list shows as empty.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the passed list is adopted as is. Otherwise its items are appended into
     * the held list, which is the object last given to setList or addList, so that caller's list
     * grows too.
     */
    public void addList(List<TBCourseInfo> list) {
        getItemCount();
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_livecourse_similar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        try {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final TBCourseInfo bean = list.get(position);

            viewHolder.title.setText(bean.getTitle());
            GlideImage.LoadImageRounded(context, viewHolder.img,
                    bean.getFrontCove(), 6);
            viewHolder.img.setBackgroundResource(R.drawable.shape_stroke_color_ffffff_10);
            viewHolder.orgName.setText(bean.getOrgName());
            // For example, 12 chapters and 300 students gives "12课·300人学习".
            String s = bean.getChapterCount() + "课·" + bean.getStudentCount() + "人学习";
            viewHolder.chapterAndStudent.setText(s);

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener == null) return;
                itemClickListener.onItemClick(position, bean);
            });

        } catch (Throwable throwable) {
            // On failure every text, the cover and the tap handler are cleared, so a recycled
            // holder shows an empty row rather than the previous course. The instanceof check
            // covers the case where the cast itself failed.
            throwable.getMessage();
            holder.itemView.setOnClickListener(null);
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.title.setText(null);
                viewHolder.orgName.setText(null);
                viewHolder.chapterAndStudent.setText(null);
                viewHolder.img.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_livecourse_similar_cover)
        ImageView img;
        @BindView(R.id.item_livecourse_similar_title)
        TextView title;
        @BindView(R.id.item_livecourse_similar_org)
        TextView orgName;
        @BindView(R.id.item_livecourse_similar_chapter_student)
        TextView chapterAndStudent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(ItemClickListener<TBCourseInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
