/*
 * Shows search results as a RecyclerView list, one inflated row per course, with a title, image,
 * organisation, tag text, note and a coloured badge with a count. Callers fill the rows through
 * setData, which replaces them, or addData, which appends, and getItemCount and onBindViewHolder
 * both read the same list field. Row views come from the nested ViewHolder, whose fields
 * ButterKnife fills when it is built. A tap on a row is passed to the listener from
 * setItemClickListener with the row position and its course.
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
import com.syrono.cloud.bean.TBSearchCourse;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他列表界面（搜索列表界面）
 */
public class SearchCourse_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty rather than null, but setData(null) can make it null; getItemCount and addData
     * both handle that.
     */
    private List<TBSearchCourse> list = new ArrayList<>();
    private Context context;
    private ItemClickListener<TBSearchCourse> listener;

    public SearchCourse_Adapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every row and redraws all of them. The current list is emptied in place first, and
     * then a copy of the given list is kept, or null if null is given.
     */
    public void setData(List<TBSearchCourse> data) {
        if (list != null)
            list.clear();
        this.list = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and announces only the new range, so rows already on screen are not
     * redrawn. With 10 rows and 5 added, the list grows to 15 and the insert is reported at 15 - 5
     * = 10 for 5 items. A null list, left by setData(null), is replaced by an empty one first.
     */
    public void addData(List<TBSearchCourse> data) {
        if (list == null)
            list = new ArrayList<>();
        list.addAll(data);
        notifyItemRangeInserted(list.size() - data.size(), data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_searchcourse, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                ViewHolder holder2 = (ViewHolder) holder;
                final TBSearchCourse course = list.get(position);
                holder2.title.setText(course.getTitle());
                GlideImage.LoadImageRounded(context, holder2.img, course.getFrontCove(), 6);
                holder2.speaker.setText(course.getOrgName());
                // The handler keeps the position and course from this bind, but reads the listener
                // field only when tapped, so a listener set after binding still receives clicks.
                holder.itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick(position, course);
                    }
                });
                //标签
                holder2.category.setText(course.getTagText());
                //备注
                holder2.remark.setText(course.getTagVal());
                // The tag type picks the badge colour and the count wording: 0 is sign-ups, 1 and
                // 2 are views, 3 is learners. Any other value clears the badge and the count text.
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
            // Any failure while filling the row is caught and dropped, so that row simply keeps
            // whatever its views already showed.
            s.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // No list, after setData(null), counts as an empty list.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Its seven fields are filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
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

    public void setItemClickListener(ItemClickListener<TBSearchCourse> listener) {
        this.listener = listener;
    }

}
