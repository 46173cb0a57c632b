/*
 * Shows a paged list of classes in a RecyclerView, each row with a rounded cover, title, teachers,
 * a mode label and a learned count, followed by one footer row once the list holds anything. The
 * footer text and spinner follow lastmore, which the constructor and loadMoreData set. A row tap
 * sends the class id under key "id" to the OnItemClickMap callback, which has to be registered
 * with setOnItemClick before rows can be tapped.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBClass;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;

public class Class_Adapter extends RecyclerView.Adapter {
    public static final int TYPE_FOOTER = 0x1;
    private static final int TYPE_ITEM = 0x0;
    private Context context;
    private List<TBClass.ListBean> list;
    SetOnItemClick.OnItemClickMap itemClickMap;
    private boolean lastmore = true;

    public Class_Adapter(Context context, List<TBClass.ListBean> list, boolean lastmore) {
        this.context = context;
        this.list = list;
        this.lastmore = lastmore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_class, viewGroup, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            try {
                ViewHolder viewHolder = (ViewHolder) holder;
                // A row that throws while binding is caught and dropped, leaving that row partly
                // filled.
                TBClass.ListBean bean = list.get(position);
                viewHolder.title.setText(bean.getTitle());
                GlideImage.LoadImageRounded(context, viewHolder.img,bean.getFrontCove(),6);
                viewHolder.speaker.setText(bean.getTeacherNames());

                String type = bean.getMode();
                // Mode "1" means live class and "2" means meeting; any other value shows as
                // self-study. A null mode also shows as self-study.
                viewHolder.mode.setText("1".equals(type) ? "直播课"
                        : "2".equals(type) ? "会议" : "自学课");

                int classes = bean.getStudentCount();
                // The student count is substituted into the fmt_class_learned resource with
                // String.format in the default locale.
                viewHolder.learned.setText(String.format(context.getString(R.string.fmt_class_learned), classes));

                // The id is read from list at tap time using the position captured at bind, and
                // the callback is invoked directly, so setOnItemClick has to have run before the
                // first tap.
                viewHolder.itemView.setOnClickListener(view -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", list.get(position).getId());
                    itemClickMap.setOnItemClick(map);
                });
            } catch (Throwable e) {
                e.getMessage();
            }
        } else if (holder instanceof FooterViewHolder) {
            // A true lastmore shows the loading text with its spinner; false shows the end-of-list
            // text and hides the spinner.
            if (lastmore) {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.load.setText("正在努力加载中~");
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            } else {
                FooterViewHolder viewHolder = (FooterViewHolder) holder;
                viewHolder.load.setText("没有更多啦~");
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // list must be non-null; an empty list yields no rows and no footer, otherwise the footer
        // adds one, so 8 classes give a count of 9.
        if (list.size() == 0) {
            return 0;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            // With 8 classes the count is 9, so only position 8 gets the footer type.
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClickMap) {
        this.itemClickMap = itemClickMap;
    }

    /**
     * Appends in place without notifying RecyclerView, so the caller has to trigger a refresh for
     * new rows and footer text to show; an empty first page followed by data also brings in the
     * footer.
     */
    public void loadMoreData(List<TBClass.ListBean> list, boolean lastmore) {
        if (lastmore) {
            this.lastmore = true;
        } else {
            this.lastmore = false;
        }
        this.list.addAll(list);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.class_item_title)
        TextView title;
        @BindView(R.id.class_item_speaker)
        TextView speaker;
        @BindView(R.id.class_item_learned)
        TextView learned;
        @BindView(R.id.class_item_mode)
        TextView mode;
        @BindView(R.id.class_item_img)
        ImageView img;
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
