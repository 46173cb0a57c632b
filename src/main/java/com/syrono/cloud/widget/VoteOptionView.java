/*
 * Shows vote options as a vertical list of inflated rows, each checkbox writing its state back to
 * its option. In single-choice mode, ticking a row clears the previously checked one.
 */
package com.syrono.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBVoteOption;

import java.util.List;

public class VoteOptionView extends LinearLayout {
    private List<TBVoteOption> data;

    public VoteOptionView(Context context) {
        this(context, null);
    }

    public VoteOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows. Each option adds exactly one child in list order, so child i matches data
     * index i.
     */
    public void setData(List<TBVoteOption> data, boolean multiple) {
        this.data = data;
        removeAllViews();
        for (TBVoteOption option : data) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_vote_option, this, false);
            CheckBox chk = view.findViewById(R.id.chk);
            TextView text = view.findViewById(R.id.text);
            text.setText(option.getLabel());
            view.setTag(option);
            // Tapping anywhere on the row toggles the checkbox, which fires the listener below.
            view.setOnClickListener(v -> chk.performClick());
            chk.setOnCheckedChangeListener((buttonView, isChecked) -> {
                option.setChecked(isChecked);
                // Unchecking, or any change in multiple-choice mode, needs no further work.
                if (multiple || !isChecked) {
                    return;
                }
                // 单选时取消之前选中的选项
                for (int i = 0; i < this.data.size();i++) {
                    // Uses the row index to reach the view, e.g. with option 0 checked, ticking
                    // option 2 unchecks child 0's checkbox; that nested callback sees !isChecked
                    // and returns at once.
                    TBVoteOption vo = this.data.get(i);
                    if (vo.isChecked() && vo != option) {
                        ((CheckBox) getChildAt(i).findViewById(R.id.chk)).setChecked(false);
                        vo.setChecked(false);
                        break;
                    }
                }
            });

            addView(view);
        }
    }

    /**
     * Returns the whole option list, not a filtered one; callers read isChecked on each.
     */
    public List<TBVoteOption> getSelected(){
        return data;
    }
}
