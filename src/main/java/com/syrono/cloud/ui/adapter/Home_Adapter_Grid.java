/*
 * Shows one page of home modules as grid cells, each with a rounded icon and a function name,
 * reading directly from the list given to the constructor. Home_Adapter_Grid_Parent builds one of
 * these for each page and relays its cell taps through setOnItemClickListener, adding the page
 * position.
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
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.List;

public class Home_Adapter_Grid extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, not copied; it must be non-null because getItemCount reads its size
     * without a check.
     */
    private List<TBModule> list;

    public Home_Adapter_Grid(Context context, List<TBModule> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        try {
            final TBModule module = list.get(position);
            ((ViewHolder) holder1).title.setText(module.getFunName());
            GlideImage.LoadImageRounded(context, ((ViewHolder) holder1).img, module.getIcon(), 6);
            // The listener field is read when the cell is tapped, and the captured position is the
            // cell's index within this page.
            holder1.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, module);
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Optional; with no listener set, cell taps are dropped.
     */
    ItemClickListener<TBModule> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<TBModule> onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_item_img)
        ImageView img;

        @BindView(R.id.home_item_title)
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
