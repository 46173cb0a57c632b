/*
 * Feeds a RecyclerView with one news row per TBHomeNews from recyclerview_item_home_zxzx, showing
 * a rounded thumbnail, the title and a shortened creation time. A tap passes a map holding the
 * item's id to the listener given to setOnItemClick, which must be set before any row is tapped.
 * The constructor keeps the caller's list itself, so changes to that list show up here once the
 * adapter is notified.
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
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;

/***
 * 首页 咨询中心
 *
 */
public class Home_Adapter_News extends RecyclerView.Adapter {
    private Context context;
    private List<TBHomeNews> list;
    SetOnItemClick.OnItemClickMap itemClickMap;

    public Home_Adapter_News(Context context, List<TBHomeNews> dataList) {
        this.context = context;
        list = dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_zxzx, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // A null createTime throws before the click listener is set. The row then keeps the
            // recycled holder's time text and its old listener.
            TBHomeNews data = list.get(position);
            // The time below shows the first 11 characters of createTime. For a value shaped like
            // yyyy-MM-dd HH:mm:ss, that is the date plus a trailing space. A shorter value is
            // shown whole.
            GlideImage.LoadImageRounded(context, ((ViewHolder) holder).img, data.getThumbnail(), 6);
            ((ViewHolder) holder).title.setText(data.getTitle());
            ((ViewHolder) holder).time.setText(data.getCreateTime().subSequence(0, Math.min(11, data.getCreateTime().length())));
            // The lambda captures the item bound here instead of reading the position at tap time,
            // so the id sent is always the one from the last bind.
            holder.itemView.setOnClickListener(v -> {
                HashMap map = new HashMap<>();
                map.put("id", data.getId());
                itemClickMap.setOnItemClick(map);
            });
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list, so any change to that list needs a notify call on
        // this adapter.
        return list.size();
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        itemClickMap = itemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_img)
        ImageView img;
        @BindView(R.id.home_item_title)
        TextView title;
        @BindView(R.id.home_item_time)
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
