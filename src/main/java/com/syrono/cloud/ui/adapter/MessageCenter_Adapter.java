/*
 * Shows message-center entries in a RecyclerView with one footer row after them. getItemCount adds
 * one to the list size and getItemViewType makes the last position the footer. onBindViewHolder
 * fills each row with event text, content and time from the list, and fills the footer from the
 * lastmore flag. loadMoreData appends to the held list and resets that flag.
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
import com.syrono.cloud.bean.TBMsgCenter;

import java.util.List;

/**
 * 消息中心的adapter
 */
public class MessageCenter_Adapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so loadMoreData appends into the list the caller passed in.
     */
    private List<TBMsgCenter.ListBean> list;
    //上拉加载更多
    private boolean lastmore;
    private static final int TYPE_ITEM = 0;  //说明是不带有header和footer的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的


    public MessageCenter_Adapter(Context context, List<TBMsgCenter.ListBean> list, boolean lastmore) {
        this.context = context;
        this.list = list;
        // Stores lastmore as given: true shows the loading footer and false shows the end-of-list
        // footer.
        if (lastmore) this.lastmore = true;
        else this.lastmore = false;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new MessageCenter_Adapter.ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.recyclerview_item_msgcenter, viewGroup, false));
        } else if (viewType == TYPE_FOOTER) {
            return new MessageCenter_Adapter.FooterViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.view_footer, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageCenter_Adapter.ViewHolder) {
            try {
                MessageCenter_Adapter.ViewHolder viewHolder = (MessageCenter_Adapter.ViewHolder) holder;
                // Only positions below list.size() reach this branch, since the last position is
                // the footer; any exception from here on is caught and dropped.
                TBMsgCenter.ListBean bean = list.get(position);
                viewHolder.title.setText(bean.getEventText());
                viewHolder.content.setText(bean.getContentText());
                viewHolder.time.setText(bean.getCreateTime());
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (holder instanceof MessageCenter_Adapter.FooterViewHolder) {
            if (lastmore) {
                ((FooterViewHolder) holder).load.setText("正在努力加载中~");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).load.setText("没有更多啦~");
                ((FooterViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 1: the footer alone.
        return list.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.message_center_item_title)
        TextView title;
        @BindView(R.id.message_center_item_time)
        TextView time;
        @BindView(R.id.message_center_item_unread)
        View unread;
        @BindView(R.id.message_center_item_content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder; its text and progress bar are set from lastmore in onBindViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_text)
        TextView load; //加载状态显示
        @BindView(R.id.load_progress)
        ProgressBar progressBar; //进度条显示

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * With 5 messages the count is 6, so only position 5 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //判断当前item是普通布局还是尾布局
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * 上拉加载更多
     *
     * @param data 新加载的数据
     */
    public void loadMoreData(List<TBMsgCenter.ListBean> data, boolean lastmore) {
        // The footer text changes only when the footer is next bound, and new rows show once the
        // RecyclerView learns of the new size.
        this.lastmore = lastmore;
        list.addAll(data);
    }

}
