/*
 * Shows news items in a RecyclerView with one extra footer row after them that reads either as
 * loading or as the end of the list. getItemCount adds the footer only when there is at least one
 * item, and getItemViewType marks the last position as the footer, which onCreateViewHolder and
 * onBindViewHolder then inflate and fill differently. The lastmore flag, set in the constructor
 * and by loadMoreData, picks the footer text and spinner. Taps on news rows go to a
 * RycAdptItemClickListener with the position only, and getPositionBean turns a position back into
 * its item.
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
import com.syrono.cloud.bean.TBHomeNews;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;

import java.util.List;

/**
 * 资讯资讯adapter
 */
public class ZXZX_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TBHomeNews> list;
    private Context context;

    public static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    private boolean lastmore;


    public ZXZX_Adapter(Context context, List<TBHomeNews> list, boolean lastmore) {
        this.context = context;
        this.list = list;
        this.lastmore = lastmore;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_zxzx, parent, false));
        }
        //该值返回一个FooterView的布局，也就是 上拉加载更多
        else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer, parent, false));
        }
        // Not reached for the two types getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {

                final TBHomeNews news = list.get(position);
                ViewHolder holder2 = (ViewHolder) holder;
                GlideImage.LoadImageHead(context, holder2.img, news.getThumbnail());
                SettingImgCircle.setImageViewCircle(holder2.img, 15.0F);
                holder2.title.setText(list.get(position).getTitle());
                holder2.author.setText("作者：" + list.get(position).getAuthor());
                holder2.time.setText(list.get(position).getCreateTime());
                // Reads the listener field when tapped, so one set after binding still gets
                // clicks.
                holder.itemView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onClickItem(view, position);
                    }
                });


            }
            else if (holder instanceof FooterViewHolder) {
                FooterViewHolder holder2 = (FooterViewHolder) holder;
                // True shows the loading text with a visible spinner; false shows the end text and
                // removes the spinner from layout.
                if (lastmore) {
                    holder2.load.setText("正在努力加载中~");
                    holder2.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder2.load.setText("没有更多啦~");
                    holder2.progressBar.setVisibility(View.GONE);
                }
            }
        } catch (Throwable s) {
            s.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        //列表项目 + FooterView
        if (list.size() == 0) {
            return 0;
        }
        return list.size() + 1;
    }

    /**
     * Valid only for item positions; the footer position equals the list size and is past its end.
     */
    public TBHomeNews getPositionBean(int position) {
        return list.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 items the count is 4, so position 3 is the
        // footer and 0 to 2 are items.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.zxzx_item_img)
        ImageView img;
        @BindView(R.id.zxzx_item_title)
        TextView title;
        @BindView(R.id.zxzx_item_author)
        TextView author;
        @BindView(R.id.zxzx_item_time)
        TextView time;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private RycAdptItemClickListener itemClickListener;

    public void setItemClickListener(RycAdptItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Appends and updates the footer flag without telling the RecyclerView, so the caller must
     * notify it before the new rows and footer text appear; the list added to is the one passed to
     * the constructor.
     */
    public void loadMoreData(List<TBHomeNews> data, boolean lastmore) {
        this.lastmore = lastmore;
        list.addAll(data);
    }
}
