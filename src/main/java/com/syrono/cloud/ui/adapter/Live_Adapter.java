/*
 * Shows a list of TBLiving items as rows in a RecyclerView, each with a rounded cover image, a
 * title, an online-viewer count and a coloured state label. Each ViewHolder fills its view fields
 * through ButterKnife when it is constructed, so onBindViewHolder can use them right away. Tapping
 * a row starts LiveDetails_Activity with that item's courseId and chapterId. The adapter keeps the
 * caller's list reference, so getItemCount and binding read the list as it stands at the time of
 * each call.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;

import java.util.List;

public class Live_Adapter extends RecyclerView.Adapter {

    private Context context;
    private List<TBLiving> list;

    public Live_Adapter(Context context, List<TBLiving> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself;
        // the parent is passed only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            // The image is loaded first, then its corners are rounded with a radius of 15.
            GlideImage.LoadImageHead(context, ((ViewHolder) viewHolder).img, list.get(position).getFrontCove());
            SettingImgCircle.setImageViewCircle(((ViewHolder) viewHolder).img, 15.0F);
            ((ViewHolder) viewHolder).title.setText(list.get(position).getTitle());
            // A count of zero or below shows the same text as zero, so a count of -1 shows "0人在线"
            // and a count of 12 shows "12人在线".
            if (list.get(position).getLiveCount() > 0) {
                ((ViewHolder) viewHolder).number.setText(list.get(position).getLiveCount() + "人在线");
            } else {
                ((ViewHolder) viewHolder).number.setText("0人在线");
            }
            /**
             * int.getLiveState() ：直播状态.0：未开始；1：已删除；2：正在直播：3：已经结束;4：直播暂停
             */
            switch (list.get(position).getLiveState()) {
                // States 0, 1 and 3 use shape_bg_999999_circle_5 and states 2 and 4 use
                // shape_bg_ff8122_circle_5. Any other value matches no case and leaves the label
                // as the holder last showed it.
                case 0:
                    ((ViewHolder) viewHolder).type.setText("未开始");
                    ((ViewHolder) viewHolder).type.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                    break;
                case 1:
                    ((ViewHolder) viewHolder).type.setText("已删除");
                    ((ViewHolder) viewHolder).type.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                    break;
                case 2:
                    ((ViewHolder) viewHolder).type.setText("正在直播");
                    ((ViewHolder) viewHolder).type.setBackgroundResource(R.drawable.shape_bg_ff8122_circle_5);
                    break;
                case 3:
                    ((ViewHolder) viewHolder).type.setText("已经结束");
                    ((ViewHolder) viewHolder).type.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                    break;
                case 4:
                    ((ViewHolder) viewHolder).type.setText("直播暂停");
                    ((ViewHolder) viewHolder).type.setBackgroundResource(R.drawable.shape_bg_ff8122_circle_5);
                    break;
            }
            ((ViewHolder) viewHolder).layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is captured when the row is bound, and the list is read
                    // again only when the row is tapped.
                    Intent intent = new Intent(context, LiveDetails_Activity.class);
                    intent.putExtra("courseId", list.get(position).getCourseId());
                    intent.putExtra("chapterId", list.get(position).getChapterId());
                    context.startActivity(intent);
                }
            });
        } catch (Throwable e) {
            // Any failure during binding, such as a cast or index error, is caught here, which
            // leaves the row partly filled.
            e.getMessage();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are not private so that Live_Adapter$ViewHolder_ViewBinding can assign them and
     * later clear them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.live_item_img)
        ImageView img;
        @BindView(R.id.live_item_title)
        TextView title;
        @BindView(R.id.live_item_type)
        TextView type;
        @BindView(R.id.live_item_number)
        TextView number;
        @BindView(R.id.live_item_layout)
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            // This call fills the fields above, so it must run before the holder is used in
            // onBindViewHolder.
            ButterKnife.bind(this, view);
        }
    }
}
