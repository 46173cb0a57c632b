/*
 * Lists viewing-history entries as rows with a rounded cover, the course title with its section
 * number, the video name and a creation time. setData swaps in the caller's own list object, while
 * addData appends to whichever list is current and announces only the new range. onBindViewHolder
 * reads from that same list and forwards row taps to the optional item listener.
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
import com.syrono.cloud.bean.TBHistoryView;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.ArrayList;
import java.util.List;

public class HistoryView_Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<TBHistoryView> list;

    public HistoryView_Adapter(Context context) {
        list = new ArrayList<>();
        this.context = context;
    }

    /**
     * Keeps a reference to list1 itself instead of copying it, after emptying the previous list
     * when it is a different object. Later changes to the caller's list therefore show in the
     * adapter, and passing null makes getItemCount return zero.
     */
    public void setData(List<TBHistoryView> list1) {
        if (this.list != null && this.list != list1) {
            this.list.clear();
        }

        this.list = list1;
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts at the old size: with 10 rows and 5 new entries the list grows to
     * 15 and positions 10 to 14 are announced. Because the list may be the one handed to setData,
     * appending also grows that caller's list.
     */
    public void addData(List<TBHistoryView> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hisview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        try {
            ViewHolder holder = (ViewHolder) holder1;
            final TBHistoryView history = list.get(position);
            // Joins course title and order number, e.g. order number 3 yields the title followed
            // by "-第3节".
            holder.title.setText(history.getCourseTitle() + "-第" + history.getOrderNum() + "节");
            GlideImage.LoadImageRounded(context, holder.img, history.getFrontCove(), 6);
            holder.videoName.setText(history.getVideoName());
            holder.time.setText(history.getCreateTime());
            // The listener field is read at tap time, so one set later still applies; position is
            // fixed when the row is bound.
            holder1.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, history);
                }
            });
        } catch (Throwable e) {
            e.getMessage();
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Optional; while it is null, taps on history rows are ignored.
     */
    private ItemClickListener<TBHistoryView> itemClickListener;

    public void setItemClickListener(ItemClickListener<TBHistoryView> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hisview_cover)
        ImageView img;

        @BindView(R.id.item_hisview_title)
        TextView title;

        @BindView(R.id.item_hisview_videoname)
        TextView videoName;

        @BindView(R.id.item_hisview_time)
        TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
