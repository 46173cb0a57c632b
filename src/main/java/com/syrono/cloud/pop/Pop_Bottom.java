/*
 * Shows a bottom vote popup that lists options as single or multiple choice and reports the
 * outcome to a listener. Only one popup is kept, in the static field. Each call dismisses any
 * popup still showing, then inflates the layout, fills the header, title and option view, and
 * wires the buttons. Submit passes the currently selected options to onConfirm and close calls
 * onClose; both then dismiss the popup, and the listener may be null.
 */
package com.syrono.cloud.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBVoteOption;
import com.syrono.cloud.widget.VoteOptionView;

import java.util.List;

public class Pop_Bottom {


    public static PopupWindow popupWindow;

    public interface OnPopVoteClickListener {
        public void onConfirm(List<TBVoteOption> options);

        public void onClose();
    }

    public static void showPopLiveVote(Context context, View view, String title, boolean multi,
                                       List<TBVoteOption> optionList,
                                       OnPopVoteClickListener listener) {

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_live_vote, null);
        ImageView close = contentView.findViewById(R.id.close_pop);
        TextView submit = contentView.findViewById(R.id.submit);
        TextView temp = contentView.findViewById(R.id.temp);
        temp.setText("随堂测试(" + (multi ? "多选" : "单选") + ")");
        TextView titleTv = contentView.findViewById(R.id.title);
        VoteOptionView voteOptionView = contentView.findViewById(R.id.vote_option_view);
        voteOptionView.setData(optionList, multi);
        titleTv.setText(title);

        submit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(voteOptionView.getSelected());
            }
            popupWindow.dismiss();
        });
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
            popupWindow.dismiss();
        });
        // The field is assigned after the listeners are set. The click handlers read it when
        // clicked, so they dismiss whichever popup is stored at that moment.
        popupWindow = new PopupWindowAll().ShowPop(contentView, context, view, 0.36f);
    }
}
