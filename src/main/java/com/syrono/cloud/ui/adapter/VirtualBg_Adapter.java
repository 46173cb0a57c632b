/*
 * Shows background images from a list of address strings, one rounded image per row. The
 * constructor keeps the caller's list itself and nothing here replaces it, so the caller edits
 * that list and notifies the adapter. A tap hands the row position and its address to the listener
 * set by setOnItemClickListener.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.List;

/**
 * 虚拟背景
 */
public class VirtualBg_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> list;

    public VirtualBg_Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_virtual_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                ViewHolder holder2 = (ViewHolder) holder;

                final String url =  list.get(position);

                GlideImage.LoadImageRounded(context, holder2.img, url, 6);
                // The click handler keeps this bind's position and address but reads the listener
                // field at tap time, so a listener set after binding still hears taps.
                holder2.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, url);
                        }
                    }
                });


            }
        } catch (Throwable s) {
            // Any failure while binding is caught and dropped, leaving the row as it was.
            s.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    ItemClickListener<String> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_virtual_bg)
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
