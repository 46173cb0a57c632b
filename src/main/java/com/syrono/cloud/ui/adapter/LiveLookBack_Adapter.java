/*
 * Lists the recorded replays of one live session. Every row shows the same title and image passed
 * to the constructor, plus each TBLookDetails start time. The row at the index set by startLive is
 * drawn in the darker title color. Tapping a row's layout sends its url, video id and position to
 * the listener registered with setOnItemClick.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.util.Log;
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
import com.syrono.cloud.bean.TBLookDetails;
import com.syrono.cloud.inter.SetOnItemClick;
import com.syrono.cloud.util_img.GlideImage;

import java.util.HashMap;
import java.util.List;

public class LiveLookBack_Adapter extends RecyclerView.Adapter{

    private Context context;
    private List<TBLookDetails> list;
    /**
     * Receives row clicks; setOnItemClick must be called before any row is tapped, since the click
     * handler calls it without a null check.
     */
    private SetOnItemClick.OnItemClickMap itemClickMap;
    /**
     * Index of the highlighted row, starting at the first row.
     */
    private int number = 0;
    /**
     * Shared by every row; the beans supply only time, url and id.
     */
    private String title;
    private String img;

    public LiveLookBack_Adapter(Context context, List<TBLookDetails> list,String title,String img){
        this.context = context;
        this.list = list;
        this.title=title;
        this.img=img;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_livelookback, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            TBLookDetails bean = list.get(i);
            ViewHolder holderView = (ViewHolder) holder;

            holderView.title.setText(title);
            holderView.time.setText(bean.getStartTimestamp());
            GlideImage.LoadImageHead(context,holderView.img,img);
            // Only the row whose bind position equals number gets color_333333; the rest get
            // color_777777, so a recycled row is always recolored.
            if(number == i){
                holderView.title.setTextColor(context.getColor(R.color.color_333333));
            }else{
                holderView.title.setTextColor(context.getColor(R.color.color_777777));
            }

            holderView.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh map per click carries "url", "videoId" and "number". The position in
                    // "number" is the one captured when the row was bound.
                    HashMap<String,Object> map =new HashMap<>();
                    map.put("url",bean.getUrl());
                    map.put("videoId",bean.getId());
                    map.put("number",i);
                    itemClickMap.setOnItemClick(map);
                }
            });
        }catch (Throwable throwable) {
            Log.e("LiveLookBack_Adapter", "bind failed at " + i, throwable);
            ViewHolder holderView = (ViewHolder) holder;
            holderView.title.setText(title);
            holderView.time.setText("");
            holderView.layout.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.livelookback_item_img)
        ImageView img;
        @BindView(R.id.livelookback_item_name)
        TextView title;
        @BindView(R.id.livelookback_item_time)
        TextView time;
        @BindView(R.id.livelookback_item_layout)
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClick(SetOnItemClick.OnItemClickMap itemClick) {
        this.itemClickMap = itemClick;
    }

    /**
     * Only stores the index; nothing is notified here, so rows already on screen keep their old
     * colors until they are rebound.
     */
    public void startLive(int i) {
        this.number = i;
    }

}
