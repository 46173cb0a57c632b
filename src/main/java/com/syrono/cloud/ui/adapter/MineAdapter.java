/*
 * Shows a fixed menu in a RecyclerView from two parallel arrays, one name and one image resource
 * per row, with a single row layout for every position. onBindViewHolder sets both on the row. It
 * also attaches a click listener that sends the row position, as a string under the key
 * "position", to the listener from setOnItemClick.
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
import com.syrono.cloud.inter.SetOnItemClick;

import java.util.HashMap;

public class MineAdapter extends RecyclerView.Adapter {
    private Context context;
    private String[] names;
    /**
     * Read at the same index as names, so it needs at least names.length entries.
     */
    private int[] imgs;
    private SetOnItemClick.OnItemClickMap itemClickMap;

    public MineAdapter(Context context, String[] names, int[] imgs) {
        this.context = context;
        this.names = names;
        this.imgs = imgs;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_mine, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ((ViewHolder) holder).name.setText(names[position]);
            ((ViewHolder) holder).img.setImageResource(imgs[position]);

            // position is captured at bind time, while the listener field is read at click time,
            // so a listener set later still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("position", String.valueOf(position));
                    if (itemClickMap != null) {
                        itemClickMap.setOnItemClick(map);
                    }
                }
            });
        } catch (Throwable e) {
            // A failure, such as a short imgs array, is dropped here and leaves that row without
            // an image or click listener.
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mine_item_img)
        ImageView img;
        @BindView(R.id.mine_item_name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        itemClickMap = itemClick;
    }
}
