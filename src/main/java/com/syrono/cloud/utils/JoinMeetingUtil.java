/*
 * Opens JoinMeeting_Activity with the given liveId passed as an intent extra.
 */
package com.syrono.cloud.utils;

import android.content.Context;
import android.content.Intent;

import com.syrono.cloud.ui.activity.JoinMeeting_Activity;

/**
 * 跳转到加入会议页面
 */
public class JoinMeetingUtil {

    public static void joinMeeting(Context context, String liveId) {
        Intent intent = new Intent(context, JoinMeeting_Activity.class);
        intent.putExtra("liveId", liveId);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
        context.startActivity(intent);
    }
}
