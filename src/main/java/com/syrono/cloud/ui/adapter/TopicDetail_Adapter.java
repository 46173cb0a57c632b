/*
 * Lists the courses of a topic in a RecyclerView using the same row layout as the search list:
 * title, image, organisation, tag text, note and a badge whose colour and count wording follow the
 * tag type. Rows come from setData, which adopts the caller's list as it is, or addData, which
 * appends to the held list. Binding reads that list by position, and a tap hands the row's course,
 * wrapped in a map, to the callback set through setOnItemClick.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBTopicCourse;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题详情adapter
 */
public class TopicDetail_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, but after setData it is the caller's own list object, so edits made by the
     * caller change what getItemCount and binding read, though the view redraws only when
     * notified.
     */
    private List<TBTopicCourse> list = new ArrayList<>();
    private Context context;

    public TopicDetail_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row and redraws all of them. The current list is emptied in place first unless
     * it is the given list, and then the given list is kept by reference, not copied.
     */
    public void setData(List<TBTopicCourse> data) {
        if (list != null && list != data)
            list.clear();
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end and reports just the new range; with 4 rows and 3 added the insert is
     * reported at 7 - 3 = 4 for 3 items. Because setData keeps the caller's list, this also adds
     * to that caller's list.
     */
    public void addData(List<TBTopicCourse> data) {
        if (list == null)
            list = new ArrayList<>();
        list.addAll(data);
        notifyItemRangeInserted(list.size() - data.size(), data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflates the search row layout, so the ViewHolder below looks up the same ids as the
        // search adapter's holder.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_searchcourse, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                ViewHolder holder2 = (ViewHolder) holder;
                final TBTopicCourse course = list.get(position);
                holder2.title.setText(course.getTitle());
                GlideImage.LoadImageRounded(context, holder2.img, course.getFrontCove(), 6);

                holder2.speaker.setText(course.getOrgName());
                // The handler keeps the course from this bind but reads the callback field when
                // tapped, so a callback set later still gets clicks; with none set the tap does
                // nothing.
                holder.itemView.setOnClickListener(view -> {
                    if (itemClickMap == null) return;
                    // The course goes to the callback under the key "bean", so the receiver must
                    // read that key.
                    HashMap map = new HashMap();
                    map.put("bean", course);
                    itemClickMap.setOnItemClick(map);
                });
                //标签
                holder2.category.setText(course.getTagText());
                //备注
                holder2.remark.setText(course.getTagVal());
                // The tag type picks the badge colour and the count wording: 0 is sign-ups, 1 and
                // 2 are views, 3 is learners. Any other value clears the badge and count text.
                if (course.getTagType() == 0) {
                    holder2.categoryBg.setImageResource(R.mipmap.ic_tag_purple);
                    holder2.learned.setText(course.getStudentCount() + "人报名");
                } else if (course.getTagType() == 1) {
                    holder2.categoryBg.setImageResource(R.mipmap.ic_tag_red);
                    holder2.learned.setText(course.getStudentCount() + "人观看");
                } else if (course.getTagType() == 2) {
                    holder2.categoryBg.setImageResource(R.mipmap.ic_tag_yellow);
                    holder2.learned.setText(course.getStudentCount() + "人观看");
                } else if (course.getTagType() == 3) {
                    holder2.categoryBg.setImageResource(R.mipmap.ic_tag_green);
                    holder2.learned.setText(course.getStudentCount() + "人学习");
                } else {
                    holder2.categoryBg.setImageDrawable(null);
                    holder2.learned.setText("");
                }

            }
        } catch (Throwable s) {
            // Any failure while filling a row is caught and dropped, leaving that row's views as
            // they were.
            s.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.train_item_img)
        ImageView img;
        @BindView(R.id.train_item_title)
        TextView title;
        @BindView(R.id.train_item_speaker)
        TextView speaker;
        @BindView(R.id.train_item_learned)
        TextView learned;
        @BindView(R.id.train_item_remark)
        TextView remark;
        @BindView(R.id.train_item_category)
        TextView category;
        @BindView(R.id.train_item_category_bg)
        ImageView categoryBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    SetOnItemClick.OnItemClickMap itemClickMap;
    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }
}
