/*
 * Shows a course or live description as HTML text. showDesc stores the text and writes it to the
 * TextView only once the view exists, and onCreateView replays the stored text.
 */
package com.syrono.cloud.ui.fragment.classdetails;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syrono.cloud.R;

/**
 * 课程/直播简介。showDesc 在视图创建前调用，先保存，onCreateView 时再显示
 */
public class ClassIntroduction_Fragment extends Fragment {

    private String desc;
    private TextView mDesc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classintroduction, container, false);
        mDesc = view.findViewById(R.id.desc);
        // Replays a description set before the view existed; if none was set, this shows the
        // placeholder.
        showDesc(desc);
        return view;
    }

    public void showDesc(String desc) {
        this.desc = desc;
        if (mDesc != null) {
            // Only null gets the placeholder; an empty string renders as empty text.
            mDesc.setText(desc == null ? "暂无简介" : Html.fromHtml(desc));
        }
    }
}
