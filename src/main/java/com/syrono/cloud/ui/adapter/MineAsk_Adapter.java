/*
 * Shows a user's questions in a RecyclerView, one row per question plus a footer row that reports
 * whether more pages are loading. Callers fill the list with setDataList for a fresh page and with
 * loadMoreData to append. Neither method notifies the RecyclerView, so the caller has to.
 * getItemCount and getItemViewType together place the footer after the last question, and
 * onBindViewHolder fills either a question row or the footer from the list and the lastmore flag.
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
import com.syrono.cloud.bean.TBQuestion;

import java.util.ArrayList;
import java.util.List;

public class MineAsk_Adapter extends RecyclerView.Adapter{
    private Context context;
    private List<TBQuestion> list;
    private boolean lastmore;//最后一个是否显示加载中
    private static final int TYPE_ITEM=0;
    public static final int TYPE_FOOTER=1;

    public MineAsk_Adapter(Context context) {
        list=new ArrayList<>();
        this.context=context;
    }

    /**
     * Copies the given items into the adapter's own list, replacing what was there, so later
     * changes to the caller's list do not reach the adapter.
     */
    public void setDataList(List<TBQuestion> list,boolean lastmore){
        this.list.clear();
        this.list.addAll(list);
        this.lastmore=lastmore;
    }

    /**
     * Appends a page after the existing questions; lastmore decides what the footer shows the next
     * time it is bound.
     */
    public void loadMoreData(List<TBQuestion> list,boolean lastmore){
        this.lastmore=lastmore;
        this.list.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_ITEM){
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_mineask,parent,false));
        }else if (viewType==TYPE_FOOTER){
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.view_footer,parent,false));
        }
        // Not reached in practice, since getItemViewType only returns TYPE_ITEM or TYPE_FOOTER.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            // Anything thrown while filling the row is caught below and not rethrown, so views not
            // yet set keep what they showed before.
            try {
                ViewHolder vh=(ViewHolder)holder;
                TBQuestion item=list.get(position);
                vh.title.setText(item.getGroupName());
                vh.liveTime.setText(item.getLiveTimeStr());
                vh.question.setText(item.getContent());
                vh.questionTime.setText(item.getCreateTime());
                // A question with no reply hides both answer views. Both branches set visibility
                // because a recycled row may still show an earlier question's answer.
                if (item.getReply()!=null){
                    vh.answer.setText(item.getReply());
                    vh.answerInfo.setText(item.getUpdateTime()+"    "+item.getTeacherName());
                    vh.answer.setVisibility(View.VISIBLE);
                    vh.answerInfo.setVisibility(View.VISIBLE);
                }else {
                    vh.answer.setVisibility(View.GONE);
                    vh.answerInfo.setVisibility(View.GONE);
                }
            }catch (Throwable t){
                t.getMessage();
            }
        }else if (holder instanceof FooterViewHolder){
            FooterViewHolder fh=(FooterViewHolder)holder;
            // True shows the loading message with the spinner; false shows the no-more message and
            // hides the spinner.
            if (lastmore){
                fh.load.setText("正在努力加载中~");
                fh.progressBar.setVisibility(View.VISIBLE);
            }else{
                fh.load.setText("没有更多啦~");
                fh.progressBar.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mineask_item_title)
        TextView title;
        @BindView(R.id.mineask_item_livetime)
        TextView liveTime;
        @BindView(R.id.mineask_item_question)
        TextView question;
        @BindView(R.id.mineask_item_question_time)
        TextView questionTime;
        @BindView(R.id.mineask_item_answer)
        TextView answer;
        @BindView(R.id.mineask_item_answer_info)
        TextView answerInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    class FooterViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.load_text)
        TextView load;
        @BindView(R.id.load_progress)
        ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so no footer appears; otherwise one slot is added for the footer,
        // e.g. 3 questions give a count of 4.
        if (list.size()>0){
            return list.size()+1;
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 questions, positions 0 to 2 are questions and
        // position 3 is the footer.
        if (position+1==getItemCount()){
            return TYPE_FOOTER;
        }else {
            return TYPE_ITEM;
        }

    }
}
