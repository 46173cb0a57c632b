/*
 * Shows the live room's description as HTML-rendered text from Live_Activity.desc. Any Throwable
 * from getting or rendering the text is caught and ignored, so on failure the view keeps whatever
 * the layout set.
 */
package com.syrono.cloud.ui.fragment.live;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.ccin.mvplibrary.base.BaseFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.Live_Activity;

public class Live_three_Fragment extends BaseFragment {
    @BindView(R.id.live_three_txt)
    TextView txt;
    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            String desc = ((Live_Activity) getActivity()).desc();
            txt.setText(Html.fromHtml(desc));
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_three;
    }
}
