/*
 * Feeds a RecyclerView with one row per TBHomeJp, each inflated from recyclerview_item_home_class
 * and filled with a title, a rounded cover image, teacher names and a learner count. Row views are
 * reached through ViewHolder fields that ButterKnife sets. A tap hands the tapped item's id to the
 * listener stored by setOnItemClick, so that setter must run before any row is tapped. The first
 * five positions also get fixed tag, remark and count text. The adapter uses the list given to the
 * constructor directly, so the caller changes that list and then notifies the adapter.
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
import com.syrono.cloud.bean.TBHomeJp;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;

/***
 * 首页 精品推荐
 *
 */
public class Home_Adapter_JP extends RecyclerView.Adapter {
    private List<TBHomeJp> list;
    private Context context;
    /**
     * Stays null until setOnItemClick is called, and the click lambda calls it without a null
     * check.
     */
    SetOnItemClick.OnItemClickMap itemClickMap;

    public Home_Adapter_JP(Context context, List<TBHomeJp> dataList) {
        this.context = context;
        list = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_class, parent, false));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            ViewHolder viewHolder = (ViewHolder) holder;
            final TBHomeJp data = list.get(position);
            viewHolder.title.setText(data.getTitle());
            GlideImage.LoadImageRounded(context, viewHolder.img, data.getFrontCove(), 6);
            viewHolder.speaker.setText(data.getTeacherNames());
            // String.format here uses the default locale, which is the case the DefaultLocale
            // suppression covers, and it fills fmt_class_learned with the student count.
            viewHolder.learned.setText(String.format(context.getString(R.string.fmt_class_learned), data.getStudentCount()));
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than taken from the bind, so the id
                // stays correct after items move. NO_POSITION means the holder is no longer tied
                // to an item, and the tap is then ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener gets a map with a single key, id, whose value is the item's getId.
                HashMap map = new HashMap<>();
                map.put("id", list.get(pos).getId());
                itemClickMap.setOnItemClick(map);
            });
            // Positions 0 to 4 fill the category, tag image and remark, and overwrite the learned
            // text set above. Later positions clear those views.
            if (position == 0) {
                viewHolder.category.setText("预告");
                viewHolder.categoryBg.setImageResource(R.mipmap.ic_tag_purple);
                viewHolder.remark.setText("明天11:00");
                viewHolder.learned.setText("xxx人报名");
            } else if (position == 1) {
                viewHolder.category.setText("课程");
                viewHolder.categoryBg.setImageResource(R.mipmap.ic_tag_green);
                viewHolder.remark.setText("24课");
                viewHolder.learned.setText("xxx人学习");
            } else if (position == 2) {
                viewHolder.category.setText("直播");
                viewHolder.categoryBg.setImageResource(R.mipmap.ic_tag_red);
                viewHolder.remark.setText("10:00-12:00");
                viewHolder.learned.setText("xxx人观看");
            } else if (position == 3) {
                viewHolder.category.setText("回看");
                viewHolder.categoryBg.setImageResource(R.mipmap.ic_tag_yellow);
                viewHolder.remark.setText("昨天09:00");
                viewHolder.learned.setText("xxx人观看");
            } else if (position == 4) {
                viewHolder.category.setText("回看");
                viewHolder.categoryBg.setImageResource(R.mipmap.ic_tag_yellow);
                viewHolder.remark.setText("8-22 09:00");
                viewHolder.learned.setText("xxx人观看");
            } else {
                viewHolder.category.setText("");
                viewHolder.categoryBg.setImageDrawable(null);
                viewHolder.remark.setText("");
            }
        } catch (Throwable throwable) {
            // Any exception while binding, such as an out-of-range position, is caught and
            // dropped. Views set before the exception keep their new values, and later ones keep
            // what the recycled holder last showed.
            throwable.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        itemClickMap = itemClick;
    }

    /**
     * Holds the seven row views. Its constructor binds them through ButterKnife, so each id must
     * exist in recyclerview_item_home_class.
     */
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
