/*
 * Shows live Q&A rows, each with a TBQuestion on the right and, when present, a teacher reply on
 * the left. setDataList swaps in the caller's list. refreshMsg either appends a new question or
 * copies reply fields onto an existing question with the same id. Neither path notifies the
 * adapter, so the caller must trigger a redraw.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBQuestion;
import com.syrono.cloud.xiaoyu.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveMessage_Adapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty, but setDataList replaces it with the caller's own list object, so later
     * refreshMsg calls change that object too.
     */
    private List<TBQuestion> list = new ArrayList<>();

    public LiveMessage_Adapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<TBQuestion> messageList) {
        list = messageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live_msg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            ViewHolder holderView = (ViewHolder) holder;

            TBQuestion bean = list.get(i);

            // The time view and the right-side question are shown for every row; only the left
            // reply block depends on the bean.
            holderView.mTime.setText(bean.getCreateTime());
            holderView.mTime.setVisibility(View.VISIBLE);
            holderView.mName_right.setText(bean.getUserName());
            holderView.mMsg_right.setText(bean.getContent());

            // An empty reply hides the whole left block. Its text views are left untouched, but
            // they are not visible.
            if (TextUtils.isEmpty(bean.getReply())) {
                holderView.layout_left.setVisibility(View.GONE);
            } else {
                holderView.layout_left.setVisibility(View.VISIBLE);
                holderView.mReplyTime.setText(bean.getUpdateTime());
                holderView.mName_left.setText(bean.getTeacherName());
                holderView.mMsg_left.setText(bean.getReply());
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_item_question_time)
        TextView mTime;

        @BindView(R.id.live_item_question_layout_left)
        RelativeLayout layout_left;
        @BindView(R.id.live_item_question_username_left)
        TextView mName_left;
        @BindView(R.id.live_item_question_msg_left)
        TextView mMsg_left;
        @BindView(R.id.live_item_question_layout_right)
        RelativeLayout layout_right;
        @BindView(R.id.live_item_question_username_right)
        TextView mName_right;
        @BindView(R.id.live_item_question_msg_right)
        TextView mMsg_right;
        @BindView(R.id.live_item_question_reply_time)
        TextView mReplyTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A question with an empty teacher id is treated as new and appended. When the teacher id is
     * non-empty and the list has items, the incoming bean is treated as a reply: it is matched by
     * id, its four reply fields are copied onto the stored question, and the method returns. A
     * reply with no matching id is dropped.
     */
    public void refreshMsg(TBQuestion bean) {
        if (TextUtils.isEmpty(bean.getTeacherId())) {
            list.add(bean);
        } else {
            if (!list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    TBQuestion questionBean = list.get(i);
                    if (questionBean.getId().equals(bean.getId())) {
                        questionBean.setTeacherId(bean.getTeacherId());
                        questionBean.setTeacherName(bean.getTeacherName());
                        questionBean.setReply(bean.getReply());
                        questionBean.setUpdateTime(bean.getUpdateTime());
                        return;
                    }
                }
            } else {
                // With an empty list, a bean that carries a teacher id is added only when its user
                // name is non-empty; a null user name throws here.
                if (!bean.getUserName().isEmpty()) {
                    list.add(bean);
                }
            }
        }


    }

}
