/*
 * Shows home modules as pages, each page a nested grid RecyclerView backed by its own
 * Home_Adapter_Grid. Every bind builds a fresh child adapter and grid layout for that page's
 * sublist. A child tap becomes a call carrying both the page position and the cell index. A single
 * spacing decoration object is shared by every page.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBModule;
import com.syrono.cloud.ui.adapter.listener.ChildItemClickListener;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;

import java.util.List;

public class Home_Adapter_Grid_Parent extends RecyclerView.Adapter {

    private Context context;
    private List<List<TBModule>> list;
    /**
     * Built once with pageCount / 2 columns and a 10 dp gap; a pageCount of 8 gives 4 columns, and
     * 9 also gives 4 because integer division rounds down.
     */
    private final GridSpacingItemDecoration itemDecoration;
    private int pageCount;
    private GridLayoutManager gridLayoutManager;

    public Home_Adapter_Grid_Parent(Context context, int pageCount, List<List<TBModule>> list) {
        this.context = context;
        this.list = list;
        this.pageCount = pageCount;
        this.itemDecoration = new GridSpacingItemDecoration(pageCount / 2, BaseUtil.dp2px(context, 10), false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_home_grid_parent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        Home_Adapter_Grid adapter = new Home_Adapter_Grid(context, list.get(position));
        // Column count matches the decoration's, so a page of 8 modules with pageCount 8 lays out
        // as 2 rows of 4.
        holder.ryc.setLayoutManager(new GridLayoutManager(context, pageCount / 2));
        // Removing before adding stops a recycled holder from carrying the shared decoration
        // twice, which would add the spacing again on every rebind.
        holder.ryc.removeItemDecoration(itemDecoration);
        holder.ryc.addItemDecoration(itemDecoration);
        holder.ryc.setHasFixedSize(true);
        // With nested scrolling off, the inner grid does not take part in the outer list's
        // scrolling.
        holder.ryc.setNestedScrollingEnabled(false);
        holder.ryc.setAdapter(adapter);
        // The outer position captured here tells the listener which page the tapped cell belongs
        // to.
        adapter.setOnItemClickListener((index, entity) -> {
            if (childItemClickListener != null) {
                childItemClickListener.onItemClick(position, index, entity);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    ChildItemClickListener<TBModule> childItemClickListener;

    public void setOnChildItemClickListener(ChildItemClickListener<TBModule> onChildItemClickListener) {
        childItemClickListener = onChildItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_grid_parent_ryc)
        RecyclerView ryc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
