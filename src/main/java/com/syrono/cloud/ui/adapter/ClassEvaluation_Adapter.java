/*
 * Lists course evaluations in a RecyclerView, with an optional trailing footer that shows either a
 * loading spinner or an end-of-list message depending on lastmore. When useSmartLayout is false,
 * the item count is the list size plus one and the last position is typed as footer; when it is
 * true, only evaluation rows appear. Data arrives through the constructor, setList, addList or
 * loadMoreData, and a tap on the like label reports the row position under "position" with "click"
 * set to "like".
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBClassEvaluation;
import com.syrono.cloud.inter.SetOnItemClick;

import java.util.HashMap;
import java.util.List;

public class ClassEvaluation_Adapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER = 0x1;
    private static final int TYPE_ITEM = 0x0;//普通Item View

    private Context context;
    private List<TBClassEvaluation.ListBean> list;
    SetOnItemClick.OnItemClickMap itemClickMap;//点赞的回调
    /**
     * True means more pages may follow, so the footer shows the loading text and spinner; false
     * shows the end text with the spinner hidden.
     */
    private boolean lastmore = true;
    /**
     * 是否启用智能布局：启用后不再添加底部加载项
     */
    private boolean useSmartLayout = false;

    public void setUseSmartLayout(boolean useSmartLayout) {
        this.useSmartLayout = useSmartLayout;
    }

    public List<TBClassEvaluation.ListBean> getDataList() {
        return list;
    }

    public void setList(List<TBClassEvaluation.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by the argument itself, so later additions write into the caller's
     * list; otherwise the rows are appended in place.
     */
    public void addList(List<TBClassEvaluation.ListBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ClassEvaluation_Adapter(Context context) {
        this.context = context;
    }

    public ClassEvaluation_Adapter(Context context, List<TBClassEvaluation.ListBean> list, boolean lastmore) {
        this.context = context;
        this.list = list;
        if (lastmore) {
            this.lastmore = true;
        } else {
            this.lastmore = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 inflates an evaluation row and type 1 the shared footer layout; getItemViewType
        // only ever returns these two.
        if (viewType == TYPE_ITEM)
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_classevaluation, viewGroup, false));

        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer, viewGroup, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            try {
                TBClassEvaluation.ListBean bean = list.get(position);
                ViewHolder mHolder = (ViewHolder) holder;
                // With a score of 5 the name line ends in （5）分, and the like label shows the same
                // score.
                mHolder.name.setText(bean.getPersonName() + "（" + bean.getCommentScore() + "）分");
                mHolder.time.setText(bean.getUpdateTime());
                mHolder.desc.setText(bean.getCommentText());
                mHolder.like.setText(bean.getCommentScore() + "");
                mHolder.like.setOnClickListener(view -> {
                    if (itemClickMap != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("click", "like");
                        // position is fixed at bind time, so the callback receives the index this
                        // row had when it was last bound.
                        map.put("position", position);
                        itemClickMap.setOnItemClick(map);
                    }
                });
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (holder instanceof FooterViewHolder) {
            // The footer reads lastmore on each bind, so a changed state shows only after the
            // footer is rebound.
            if (lastmore) {
                FooterViewHolder mHolder = (FooterViewHolder) holder;
                mHolder.load.setText("正在努力加载中~");
                mHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                FooterViewHolder mHolder = (FooterViewHolder) holder;
                mHolder.load.setText("没有更多啦~");
                mHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero, so no footer shows either; an empty list with useSmartLayout off
        // still gives 1, a lone footer.
        if (list == null) {
            return 0;
        } else {
            if (!useSmartLayout) {
                return list.size() + 1;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (!useSmartLayout && position + 1 == getItemCount()) {
            // With 10 evaluations and no smart layout the count is 11, so position 10 is the
            // footer and positions 0 to 9 are rows.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Appends without notifying RecyclerView and needs list to be non-null, unlike addList, which
     * handles null and notifies.
     */
    public void loadMoreData(List<TBClassEvaluation.ListBean> list, boolean lastmore) {
        if (lastmore) {
            this.lastmore = true;
        } else {
            this.lastmore = false;
        }
        this.list.addAll(list);
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClickMap) {
        this.itemClickMap = itemClickMap;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classevaluation_item_name)
        TextView name;
        @BindView(R.id.classevaluation_item_like)
        TextView like;
        @BindView(R.id.classevaluation_item_desc)
        TextView desc;
        @BindView(R.id.classevaluation_item_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_progress)
        ProgressBar progressBar;
        @BindView(R.id.load_text)
        TextView load;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
