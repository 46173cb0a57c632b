/*
 * Shows one row per TBMineCredits entry in a RecyclerView, with a single view type and no footer.
 * The adapter keeps the caller's list object itself, so entries added through that reference
 * appear on the next bind, but the caller must still notify the view.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBMineCredits;

import java.util.List;

public class MineCredit_Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<TBMineCredits.ListBean> list;

    /**
     * list must not be null, since getItemCount calls size on it for every layout pass.
     */
    public MineCredit_Adapter(Context context, List<TBMineCredits.ListBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_minecredit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure in any row is swallowed, and the row's text is cleared.
        try {
            ((ViewHolder) holder).title.setText(list.get(position).getTitle());
            ((ViewHolder) holder).time.setText(list.get(position).getCreateTime());
            ((ViewHolder) holder).credit.setText("+" + list.get(position).getCredits());
        }catch (Throwable e) {
            // Blanking all three views keeps a recycled row from showing a previous entry's title,
            // time or credits when this entry fails.
            e.getMessage();
            ((ViewHolder) holder).title.setText("");
            ((ViewHolder) holder).time.setText("");
            ((ViewHolder) holder).credit.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are filled by MineCredit_Adapter$ViewHolder_ViewBinding when ButterKnife.bind runs in
     * the constructor, so the ids must exist in recyclerview_item_minecredit.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.minecredit_item_title)
        TextView title;
        @BindView(R.id.minecredit_item_credit)
        TextView credit;
        @BindView(R.id.minecredit_item_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
