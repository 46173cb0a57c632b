/*
 * Shows a running list of live chat messages, one TextView per TBSocketNormalBean. Each row is the
 * message time and the sender name in grey, followed by the content. The first row gets an extra
 * top margin. The adapter owns its list, and the refreshMsg overloads only append to it, so
 * callers must notify the adapter afterwards for new rows to appear.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBSocketNormalBean;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageHD_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Created empty and never replaced; it only grows through refreshMsg.
     */
    private List<TBSocketNormalBean> list = new ArrayList<>();

    public LiveMessageHD_Adapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live_msg_hd, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TBSocketNormalBean bean = list.get(i);
        ViewHolder holderView = (ViewHolder) holder;

        TextView mMsg = holderView.mMsg;
        setSpanText(mMsg, bean.getFromName(), bean.getContent(), bean.getCreateTime());

        // The cast assumes the message view sits directly in a LinearLayout in the row layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMsg.getLayoutParams();
        // Both branches set the margin, so a recycled first-row holder loses its 30dp top gap when
        // reused at another position.
        if (i == 0) {
            lp.setMargins(0, BaseUtil.dp2px(context, 30), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }


    }

    private void setSpanText(TextView mMsg, String fromName, String message, long createTime) {
        // The prefix is the formatted time, two spaces, the sender name and a full-width colon.
        // With a 5-character time and a 1-character name, the prefix is 5 + 2 + 1 + 1 = 9
        // characters, and only those 9 are greyed.
        String prefix = DateUtil.getStringTimeOfHM(createTime) + "  " + fromName + "：";

        SpannableString spanString = new SpannableString(prefix + message);
        ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_b3b3b3));
        spanString.setSpan(span1, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMsg.setText(spanString);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_item_msg)
        TextView mMsg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends without any notify call, so the RecyclerView does not see the new row until the
     * caller notifies it.
     */
    public void refreshMsg(TBSocketNormalBean bean) {
        list.add(bean);

    }

    public void refreshMsg(List<TBSocketNormalBean> beanList) {
        list.addAll(beanList);

    }
}
