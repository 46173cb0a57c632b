/*
 * Renders hot courses as cards with a cover, title, speaker, a colored tag, a tag value and a
 * learner count whose wording depends on the tag type. The list passed to the constructor is read
 * directly. A card tap wraps its course in a map under the key "bean" and hands that map to the
 * listener given to setOnItemClick. A bind that throws is logged with its position instead of
 * propagating.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.util.Log;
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
import com.syrono.cloud.bean.TBHotCourse;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home_Adapter_HotCourse extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference and must be non-null, as getItemCount calls size() on it unchecked.
     */
    private List<TBHotCourse> list;

    public Home_Adapter_HotCourse(Context context, List<TBHotCourse> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position1) {
        try {
            ViewHolder holder = (ViewHolder) holder1;
            final TBHotCourse course = list.get(position1);
            holder.title.setText(course.getTitle());
            GlideImage.LoadImageRounded(context, holder.img, course.getFrontCove(), 6);
            holder.speaker.setText(course.getContractorName());
            // itemClickMap is read when the card is tapped rather than when it is bound, so
            // setOnItemClick must have run before the first tap.
            holder1.itemView.setOnClickListener(v -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("bean", course);
                itemClickMap.setOnItemClick(map);
            });
            holder.category.setText(course.getTagText());
            holder.remark.setText(course.getTagVal());
            // Tag type picks both the tag background and the count suffix: 0 gives purple with 报名,
            // 1 red and 2 yellow with 观看, and 3 green with 学习. For example, type 1 with 120
            // students shows "120人观看". Any other type leaves both views unchanged, so a recycled
            // holder keeps whatever the previous course set.
            if (course.getTagType() == 0) {
                holder.categoryBg.setImageResource(R.mipmap.ic_tag_purple);
                holder.learned.setText(course.getStudentCount() + "人报名");
            } else if (course.getTagType() == 1) {
                holder.categoryBg.setImageResource(R.mipmap.ic_tag_red);
                holder.learned.setText(course.getStudentCount() + "人观看");
            } else if (course.getTagType() == 2) {
                holder.categoryBg.setImageResource(R.mipmap.ic_tag_yellow);
                holder.learned.setText(course.getStudentCount() + "人观看");
            } else if (course.getTagType() == 3) {
                holder.categoryBg.setImageResource(R.mipmap.ic_tag_green);
                holder.learned.setText(course.getStudentCount() + "人学习");
            }

        }catch (Throwable e){
            // Passing the throwable logs its stack trace; one failing course skips its remaining
            // view updates without breaking the rest of the list.
            Log.e("Home_Adapter_HotCourse", "bind failed at position " + position1, e);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives a map with the tapped course under "bean".
     */
    SetOnItemClick.OnItemClickMap itemClickMap;

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_img)
        ImageView img;

        @BindView(R.id.home_item_title)
        TextView title;

        @BindView(R.id.home_item_speaker)
        TextView speaker;

        @BindView(R.id.home_item_learned)
        TextView learned;

        @BindView(R.id.home_item_remark)
        TextView remark;

        @BindView(R.id.home_item_category)
        TextView category;

        @BindView(R.id.home_item_category_bg)
        ImageView categoryBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
