/*
 * Shows a RecyclerView list of live sessions, one row per TBLiving, and opens LiveDetails_Activity
 * when a row is tapped. onBindViewHolder fills each row from its bean: the cover image, the title,
 * and the speaker line come first. The live state then picks the status image, the animated icon
 * and the time text. The time text comes either from todayTomorrow() or from the live time string.
 * The count shows either the signup total or the view total, with a matching icon. setData
 * replaces the backing list and redraws everything.
 */
package com.syrono.cloud.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.ui.activity.LiveDetails_Activity;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.widget.CenterAlignImageSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveFragment_Adapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, loading images and resources, and starting the details activity, so
     * it must be able to start activities.
     */
    private Context context;
    /**
     * Backing rows; getItemCount reads its size, so it must not be null once the list is shown.
     */
    private List<TBLiving> list;

    public LiveFragment_Adapter(Context context, List<TBLiving> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Clears the previous list object before dropping it, unless the caller passes that same
     * object back. Passing the same instance therefore keeps its contents, and a caller still
     * holding the old list sees it emptied.
     */
    public void setData(List<TBLiving> list) {
        if (this.list != null && this.list != list)
            this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_item_live_today, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any throwable while binding is caught, so one bad bean does not stop the list from
        // binding. Views set before the failure keep their new values, and views after it keep
        // whatever the recycled holder last showed.
        try {
            TBLiving bean = list.get(i);
            ViewHolder holderView = (ViewHolder) holder;
            GlideImage.LoadImageRounded(context, holderView.img, bean.getFrontCove(), 6);
            holderView.title.setText(bean.getTitle());
            holderView.speakerInfo.setText(String.format(context.getString(R.string.fmt_speaker_info), bean.getTeacherNames(), bean.getOrgName()));

            int liveState = bean.getLiveState();
            // State 0 shows the not-started image. The time uses the today/tomorrow form, with the
            // animated icon hidden.
            if (liveState == 0) {//未开始
                holderView.livingIcon.setVisibility(View.GONE);
                holderView.stateImg.setVisibility(View.VISIBLE);
                holderView.stateImg.setImageResource(R.mipmap.icon_live_nostart);
                holderView.time.setText(todayTomorrow(bean.getStartTime()));
            } else if (liveState == 1 || liveState == 3) {
                holderView.time.setText(todayTomorrow(bean.getStartTime()));
                holderView.livingIcon.setVisibility(View.GONE);
                holderView.stateImg.setVisibility(View.GONE);
            } else if (liveState == 2 || liveState == 4) {//直播中  暂停
                holderView.stateImg.setVisibility(View.VISIBLE);
                holderView.stateImg.setImageResource(R.mipmap.icon_living_txt);
                holderView.livingIcon.setVisibility(View.VISIBLE);

                if (liveState == 4) {
                    holderView.stateImg.setImageResource(R.mipmap.icon_living_stoped_txt);
                    holderView.livingIcon.setVisibility(View.GONE);
                }

                // The gif is loaded into livingIcon even for state 4, where that view has just
                // been hidden.
                Glide.with(context).load(R.mipmap.icon_living_gif).into(holderView.livingIcon);
                // Drops the first 11 characters. For a string shaped like "yyyy-MM-dd HH:mm:ss",
                // this leaves "HH:mm:ss". A shorter or null string throws, and the catch below
                // absorbs it.
                holderView.time.setText(bean.getLiveTimeStr().substring(11));
            }

            // The signup count is shown only for signed-up sessions that are not in state 2 or 4.
            // Every other case shows the view count with the pageviews icon.
            if (bean.isSignup() && liveState != 2 && liveState != 4) {
                holderView.count.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_signup), null, null, null);
                holderView.count.setText(String.valueOf(bean.getStudentCount()));
            } else {
                holderView.count.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_pageviews), null, null, null);
                holderView.count.setText(String.valueOf(bean.getLiveCount()));
            }

            // The listener is replaced on each bind, so a recycled row always opens the bean it
            // currently shows. The listener captures that bean's course and chapter ids.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, LiveDetails_Activity.class);
                intent.putExtra("courseId", bean.getCourseId());
                intent.putExtra("chapterId", bean.getChapterId());
                context.startActivity(intent);
            });
        } catch (Throwable throwable) {
            throwable.getMessage();
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.live_item_img)
        ImageView img;
        @BindView(R.id.live_item_state)
        ImageView stateImg;
        @BindView(R.id.live_item_icon)
        ImageView livingIcon;
        @BindView(R.id.live_item_title)
        TextView title;
        @BindView(R.id.live_item_count)
        TextView count;
        @BindView(R.id.live_item_time)
        TextView time;
        @BindView(R.id.live_item_speaker_info)
        TextView speakerInfo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats a "yyyy-MM-dd HH:mm:ss" start time against the current date. A different year gives
     * "MM-dd HH:mm" (characters 5 to 16). The same day gives "HH:mm". The next day of the same
     * year gives "HH:mm" after the tomorrow label. Any other date gives "MM-dd HH:mm". Because the
     * comparison uses day-of-year within one year, the last day of a year followed by the first
     * day of the next takes the year branch and gets the month-day form.
     */
    private String todayTomorrow(String dateTime) {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = dateFormat.parse(dateTime);

            // The now fields must be read before setTime replaces the calendar's value with the
            // parsed date.
            Calendar calendar = Calendar.getInstance();
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDay = calendar.get(Calendar.DAY_OF_YEAR);

            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if (nowYear != year) {
                return dateTime.substring(5, 16);
            }

            if (nowDay == day) {
                return dateTime.substring(11, 16);
            }

            // For example, today being day 100 and the session on day 101 gives a difference of 1
            // and the tomorrow form. Day 102 falls through to the month-day form.
            if (day - nowDay == 1) {
                return "明天 " + dateTime.substring(11, 16);
            }
            return dateTime.substring(5, 16);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime.substring(5, 16);
    }

    /**
     * Draws the first character of the TextView's current text as the close_video icon, vertically
     * centred by CenterAlignImageSpan. The span covers index 0 to 1, so empty text throws.
     */
    private void showLiveIcon(TextView textView) {

        String text = textView.getText().toString();
        SpannableString spanString = new SpannableString(text);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.close_video);
        // Scales the icon to 18dp wide and keeps its aspect ratio. For example, a 40x20 drawable
        // at 54px wide gets a height of 20 * 54 / 40 = 27.
        int width = BaseUtil.dp2px(context, 18);
        icon
                .setBounds(0, 0, width, (int) (icon.getMinimumHeight() * ((float) width / icon.getMinimumWidth())));
        CenterAlignImageSpan span = new CenterAlignImageSpan(icon);
        spanString.setSpan(span, 0, 1, 1);
        textView.setLineSpacing(12, 1.0f);
        textView.setText(spanString);

    }
}
