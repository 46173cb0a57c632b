/*
 * Entry point for a link that opens a meeting from a web page: it accepts only a URI whose path is
 * "/meet", copies its query parameters into a H5LaunchMeetBean, starts JoinMeeting_Activity with
 * it and closes itself. Any other launch shows a toast and finishes.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrono.cloud.R;
import com.syrono.cloud.bean.H5LaunchMeetBean;

/**
 * <pre>
 *     desc   : H5 启动classcube客户端中转
 * </pre>
 */


public class H5LaunchAct extends AppCompatActivity {
    final String ACTION_MEET = "/meet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_launch);
        Intent intent = getIntent();

        // A non-empty scheme comes from the intent's data URI, so uri is non-null here; a launch
        // without a data URI is rejected.
        if (!TextUtils.isEmpty(intent.getScheme())) {
            Uri uri = intent.getData();
            String path = uri.getPath();
            if (ACTION_MEET.equals(path)) {
                launchMeet(uri);
            } else {
                Toast.makeText(this, "非法启动", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(this, "非法启动", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    private void launchMeet(Uri uri) {
        H5LaunchMeetBean meetBean = new H5LaunchMeetBean();
        String meetnumber = uri.getQueryParameter("meetnumber");
        String pwd = uri.getQueryParameter("pwd");
        String userid = uri.getQueryParameter("userid");
        String username = uri.getQueryParameter("username");
        String ismaster = uri.getQueryParameter("ismaster");
        String liveid = uri.getQueryParameter("liveid");
        String instructId = uri.getQueryParameter("instructid");
        String token = uri.getQueryParameter("token");
        String org = uri.getQueryParameter("org");
        // Only these four parameters are required; the rest may be absent and are stored as null.
        if (meetnumber == null || pwd == null || userid == null || username == null) {
            Toast.makeText(this, "非法启动", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            meetBean.setInstructid(instructId);
            meetBean.setIsmaster(ismaster);
            meetBean.setLiveid(liveid);
            meetBean.setMeetnumber(meetnumber);
            meetBean.setOrg(org);
            meetBean.setPwd(pwd);
            meetBean.setToken(token);
            meetBean.setUsername(username);
            meetBean.setUserid(userid);

            Intent intent = new Intent(this, JoinMeeting_Activity.class);
            // Passed as one extra, so the bean must be Serializable or Parcelable; finish() then
            // removes this screen from the back stack.
            intent.putExtra("h5LaunchMeetBean", meetBean);
            startActivity(intent);
            finish();
        }
    }
}
