/*
 * Builds one of two disclosure screens from hard-coded string tables. The launching intent's
 * boolean extra "personalInfoManifest" picks either the personal-information list or the
 * third-party data-sharing list. The chosen table is walked row by row: each row is inflated into
 * an item layout, its text views are filled by column index, and the row is appended to the root
 * LinearLayout, while the header section of the other list is hidden. The title bar's back control
 * returns through onBackPressed.
 */
package com.syrono.cloud.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrono.cloud.R;

public class InfoManifest_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_manifest);

        LinearLayout rootView = findViewById(R.id.rootView);

        // Defaults to false when the extra is absent, so a launch without it shows the sharing
        // list.
        boolean showPersonal = getIntent().getBooleanExtra("personalInfoManifest", false);

        TextView titlebar_name = findViewById(R.id.titlebar_name);

        // Each row must hold three columns in the order read below: function, information
        // collected, purpose.
        String[][] personal = new String[][]{
                {"登录与账号安全", "账号，密码", "用于登录验证与自动登录，修改密码等"},
                {"个人信息", "昵称，头像等", "完善/更新网络身份标识"},
                {"考试抓拍", "抓拍图片，本地文件读取", "考试过程随机抓拍上传，保证真实性"},
                {"在线功能", "网络状态信息", "根据网络状态，更新/获取各类所需信息"},

        };
        // Each row must hold six columns, read by index: company, product, data collected,
        // purpose, usage scene, and a block of links; a shorter row makes the loop below throw
        // ArrayIndexOutOfBoundsException.
        String[][] share = new String[][]{
                {"深圳市和讯华谷信息技术有限公司","极光推送SDK","设备参数及系统信息,设备标识符,网络信息，应用列表信息","消息推送","在向用户推送通知或消息时使用","官网链接：https://www.jiguang.cn/push\n隐私政策链接：https://www.jiguang.cn/license/privacy"},
                {"北京小鱼易连科技有限公司", "小鱼易连音视频SDK", "设备参数及系统信息,设备标识符,网络信息,传感器信息,相机相册麦克风", "针对设备进行适配，网络状态优化，直播与音频通话等","在视频、语音直播或通话、视频录制与编辑等场景中\n\n","官网链接：https://www.xylink.com\n隐私政策链接：https://openapi.xylink.com/common/meeting/download/privacypolicy?platform=android"},

        };

        if (showPersonal) {
            titlebar_name.setText("个人信息收集清单");
            findViewById(R.id.share_info_manifest).setVisibility(View.GONE);
            for (int i = 0; i < personal.length; i++) {
                String[] strings = personal[i];
                // Inflating with attachToRoot false gives the row rootView's layout params without
                // attaching it, so the addView below adds it exactly once.
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_manifest_persional, rootView, false);
                TextView func = inflate.findViewById(R.id.func);
                TextView info = inflate.findViewById(R.id.info);
                TextView desc = inflate.findViewById(R.id.desc);
                func.setText(strings[0]);
                info.setText(strings[1]);
                desc.setText(strings[2]);
                rootView.addView(inflate);
            }
        } else {
            titlebar_name.setText("第三方信息数据共享");
            // Hides the personal list's header section, mirroring the other branch.
            findViewById(R.id.personal_info_manifest).setVisibility(View.GONE);
            for (int i = 0; i < share.length; i++) {
                String[] strings = share[i];
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_manifest_share, rootView, false);
                TextView name_company = inflate.findViewById(R.id.name_company);
                TextView name_product = inflate.findViewById(R.id.name_product);
                TextView info = inflate.findViewById(R.id.info);
                TextView desc = inflate.findViewById(R.id.desc);
                TextView use_location = inflate.findViewById(R.id.use_location);
                TextView link = inflate.findViewById(R.id.link);
                name_company.setText(strings[0]);
                name_product.setText(strings[1]);
                info.setText(strings[2]);
                desc.setText(strings[3]);
                use_location.setText(strings[4]);
                link.setText(strings[5]);
                rootView.addView(inflate);
            }
        }

        findViewById(R.id.titlebar_back).setOnClickListener(v->{
            onBackPressed();
        });
    }
}
