/*
 * Feeds a RecyclerView with ranked course rows from recyclerview_item_home_ranking, showing the
 * title, rank and heat count of each TBHomeTab. Ranks up to 3 get a medal icon and a visible
 * count, while higher ranks show their number as text and no count. A tap opens
 * LiveCourseDetailActivity for the item and adds its chapter id unless type is 2 or 3. setDataList
 * replaces both the rows and the type.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBHomeTab;
import com.syrono.cloud.ui.activity.LiveCourseDetailActivity;

import java.util.List;

/***
 * 首页 人气课程 精选课程 热门直播 回放课程
 *
 */
public class Home_Adapter_Tab extends RecyclerView.Adapter {
    private Context context;
    private List<TBHomeTab> list;
    /**
     * Each click listener reads this at tap time, so a type change made through setDataList also
     * changes what taps do on rows bound earlier.
     */
    private int type;//type 1 精选课程 2 热门直播 3 回放课程

    public Home_Adapter_Tab(Context context, List<TBHomeTab> dataList, int type) {
        this.context = context;
        list = dataList;
        this.type = type;
    }

    /**
     * Clears and refills the list kept from the constructor. That list must therefore support
     * clear and addAll, and it must not be dataList itself, or the clear empties the source before
     * the copy.
     */
    public void setDataList(List<TBHomeTab> dataList, int type) {
        this.type = type;
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            Drawable drawable = null;
            final TBHomeTab bean = list.get(position);
            ((ViewHolder) holder).title.setText(bean.getTitle());
            // For example, index 2 gives empty level text, the second medal and a shown count.
            // Index 5 gives the text 5, no icon and a hidden count. An index of 0 or below also
            // takes the third medal.
            if (bean.getIndex() <= 3) {
                ((ViewHolder) holder).level.setText("");
                if (bean.getIndex() == 1) {
                    drawable = ContextCompat.getDrawable(context, R.mipmap.icon_ranking_one);
                } else if (bean.getIndex() == 2) {
                    drawable = ContextCompat.getDrawable(context, R.mipmap.icon_ranking_two);
                } else {
                    drawable = ContextCompat.getDrawable(context, R.mipmap.icon_ranking_three);
                }
                ((ViewHolder) holder).level.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                ((ViewHolder) holder).heat.setText(String.valueOf(bean.getCount()));
                ((ViewHolder) holder).heat.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).level.setText(String.valueOf(bean.getIndex()));
                ((ViewHolder) holder).heat.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).level.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            ((ViewHolder) holder).title.setText(bean.getTitle());

            holder.itemView.setOnClickListener(v -> {
                // Both branches start the same activity with the item id, and only types other
                // than 2 and 3 also pass chapterId.
                if (type == 2 || type == 3) {
                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(new Intent(intent));
                } else {
                    Intent intent = new Intent(context, LiveCourseDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("chapterId", bean.getChapterId());
                    context.startActivity(intent);
                }
            });
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.home_item_ranking_title)
        TextView title;
        @BindView(R.id.home_item_ranking_level)
        TextView level;
        @BindView(R.id.home_item_ranking_heat)
        TextView heat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
