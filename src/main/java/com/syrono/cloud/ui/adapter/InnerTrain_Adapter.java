/*
 * Shows a list of course cards with cover, title, speaker line and rate, and reports taps with the
 * course and its position. Data arrives through setData, which replaces the list, or addData,
 * which appends and announces only the inserted range. setData may leave the list field null, and
 * getItemCount then reports no rows.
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
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;

import java.util.ArrayList;
import java.util.List;

public class InnerTrain_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Optional and read at tap time, so it may be set before or after rows are bound.
     */
    private ItemClickListener<TBCourseInfo> itemClickListener;

    public void setItemClickListener(ItemClickListener<TBCourseInfo> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Starts as an empty list, so addData works before any setData call.
     */
    private List<TBCourseInfo> list = new ArrayList<>();

    public InnerTrain_Adapter(Context context) {
        this.context = context;
    }

    /**
     * The list held so far is cleared before the new one is taken, unless the same list is passed
     * again. Null is accepted and counts as 0 items.
     */
    public void setData(List<TBCourseInfo> list) {
        if (this.list != null && this.list != list) {
            this.list.clear();
        }
        // The caller's list object is kept, not copied; its later changes reach the screen only on
        // the next notify call, and addData appends into it.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, first creating one if setData left it null.
     */
    public void addData(List<TBCourseInfo> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
        // The inserted range starts at the old size: 10 held plus 5 added gives size 15, so 5
        // items are announced from position 10.
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_innertrain, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // Any failure while binding is swallowed, and the row is cleared so it shows no stale
        // content.
        try {
            ViewHolder viewHolder = (ViewHolder) holder;

            final TBCourseInfo tbCourseInfo = list.get(position);
            viewHolder.title.setText(tbCourseInfo.getTitle());
            GlideImage.LoadImageRounded(context, viewHolder.img, tbCourseInfo.getFrontCove(), 6);
            viewHolder.speaker.setText(String.format(context.getString(R.string.fmt_speaker_info),
                    tbCourseInfo.getTeacherNames(), tbCourseInfo.getOrgName()));
            viewHolder.courseRate.setText(String.format(context.getString(R.string.fmt_rate), tbCourseInfo.getRate()));
            // The lambda captures the bind-time position and course, and looks up the listener
            // only on tap.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, tbCourseInfo);
                }
            });
        } catch (Throwable e) {
            e.getMessage();
            holder.itemView.setOnClickListener(null);
            // The type check is needed because the cast at the top of the try may itself be what
            // failed.
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.title.setText("");
                viewHolder.speaker.setText("");
                viewHolder.courseRate.setText("");
                viewHolder.img.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The null check matches setData, which may store null.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_innertrain_cover)
        ImageView img;
        @BindView(R.id.item_innertrain_title)
        TextView title;
        @BindView(R.id.item_innertrain_info)
        TextView speaker;
        @BindView(R.id.item_innertrain_rate)
        TextView courseRate;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
