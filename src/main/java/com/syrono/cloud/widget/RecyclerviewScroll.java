package com.syrono.cloud.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrono.cloud.inter.SetOnItemClick;

import java.util.HashMap;

/**
 * 上拉加载更多: calls the listener whenever the list is scrolled down to its last item. The
 * callers keep their own guards (a scroll flag and the page).
 */
public class RecyclerviewScroll {

    /**
     * Can be given as this interface or as a SetOnItemClick.OnItemClickMap (MineCollect_Activity).
     */
    public interface onLoadMoreListener extends SetOnItemClick.OnItemClickMap {
        void setLoaMoreListener(HashMap<String, Object> map);

        @Override
        @SuppressWarnings("unchecked")
        default void setOnItemClick(HashMap map) {
            setLoaMoreListener(map);
        }
    }

    private SetOnItemClick.OnItemClickMap loadMoreListener;

    /**
     * scroll and page are only the values at set-up and are not used: the listeners read the
     * callers' own fields, and the map they get is empty.
     */
    public void initLoadMore(RecyclerView recyclerView, boolean scroll, int page) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && loadMoreListener != null) {
                    loadMoreListener.setOnItemClick(new HashMap<String, Object>());
                }
            }
        });
    }

    public void setLoadMoreListener(SetOnItemClick.OnItemClickMap listener) {
        this.loadMoreListener = listener;
    }
}
