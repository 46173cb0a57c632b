/*
 * The "Me" tab shows the user's avatar, name and organisation, three personal counts, a menu of
 * pages and a settings entry. initData looks up the views, makes the avatar round and builds the
 * menu. onResume and onHiddenChanged ask the presenter for user info with the stored token
 * whenever the tab becomes visible. A type 1 reply fills the profile, keeps it in tbUserInfo and
 * chains a request for the person's counts, which comes back as type 2. Failures are ignored, so
 * the current display stays.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.MeContract;
import com.syrono.cloud.ui.activity.HistoryViewActivity;
import com.syrono.cloud.ui.activity.InnerTrainActivity;
import com.syrono.cloud.ui.activity.MineAsk_Act;
import com.syrono.cloud.ui.activity.MineCollect_Activity;
import com.syrono.cloud.ui.activity.MineCourse_Activity;
import com.syrono.cloud.ui.activity.MineCredit_Activity;
import com.syrono.cloud.ui.activity.MineLive_Activity;
import com.syrono.cloud.ui.activity.Setting_Activity;
import com.syrono.cloud.ui.adapter.MineAdapter;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.util_img.SettingImgCircle;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.Map;

/**
 * 我的：用户信息、个人统计、功能菜单、设置
 */
public class Me_Fragment extends MvpFragment<MeContract.MePresenter> implements MeContract.IMeView {

    ImageView mAvatar;
    TextView mName;
    TextView mOrg;
    TextView mCourseCount;
    TextView mLiveCount;
    TextView mCredit;

    /**
     * Last user info received; it is null until the first type 1 reply, so opening settings before
     * then passes a null "info" extra.
     */
    TBUserInfo tbUserInfo;

    /**
     * 菜单名称、图标与打开的页面一一对应
     */
    private final String[] names = {"我的课程", "我的直播", "我的收藏", "我的学分", "直播提问", "历史浏览", "内部培训"};
    /**
     * Must keep the same length and order as names and pages: menu row i uses names[i], imgs[i]
     * and pages[i].
     */
    private final int[] imgs = {R.mipmap.icon_pageviews, R.mipmap.icon_live_nostart, R.mipmap.icon_collect, R.mipmap.icon_signup,
            R.mipmap.icon_default, R.mipmap.icon_time_small, R.mipmap.ic_browse};
    private final Class<?>[] pages = {MineCourse_Activity.class, MineLive_Activity.class, MineCollect_Activity.class,
            MineCredit_Activity.class, MineAsk_Act.class, HistoryViewActivity.class, InnerTrainActivity.class};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mAvatar = rootView.findViewById(R.id.me_avatar);
        mName = rootView.findViewById(R.id.me_name);
        mOrg = rootView.findViewById(R.id.me_org);
        mCourseCount = rootView.findViewById(R.id.me_course_count);
        mLiveCount = rootView.findViewById(R.id.me_live_count);
        mCredit = rootView.findViewById(R.id.me_credit);
        // A negative radius makes SettingImgCircle clip to an oval, which is a circle for a square
        // avatar.
        SettingImgCircle.setObjectViewCircle(mAvatar, -1);

        RecyclerView ryc = rootView.findViewById(R.id.me_ryc);
        ryc.setLayoutManager(new LinearLayoutManager(context));
        MineAdapter adapter = new MineAdapter(context, names, imgs);
        // The adapter reports the tapped row as a map whose "position" value is a String. It is
        // parsed back into an index into pages, so a non-numeric value throws
        // NumberFormatException and an index past the end of pages throws too.
        adapter.setOnItemClick(map -> startActivity(new Intent(context, pages[Integer.parseInt((String) map.get("position"))])));
        ryc.setAdapter(adapter);

        rootView.findViewById(R.id.me_setting).setOnClickListener(v -> {
            Intent intent = new Intent(context, Setting_Activity.class);
            intent.putExtra("info", tbUserInfo);
            startActivity(intent);
        });
    }

    /**
     * 每次回到本页（含从设置返回、切换tab）刷新用户信息与统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while this tab is hidden behind another one. That case is skipped
        // here, and the refresh happens in onHiddenChanged when the tab is shown.
        if (!isHidden()) {
            mPresenter.userInfo(SharedpreferencesUtil.getUserInfo_Single(context, "token"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.userInfo(SharedpreferencesUtil.getUserInfo_Single(context, "token"));
        }
    }

    @Override
    protected MeContract.MePresenter createPresent() {
        return new MeContract.MePresenter();
    }

    @Override
    public void onSuccess(int type, Object data) {
        // Raw cast: every reply, of type 1 or 2, must be a BaseResult.
        BaseResult result = (BaseResult) data;
        // An error code or empty data toasts the message and stops, so counts are never requested
        // without a user.
        if (result.getCode() != 0 || result.getData() == null) {
            showToast(result.getMsg());
            return;
        }
        if (type == 1) {
            tbUserInfo = (TBUserInfo) result.getData();
            GlideImage.LoadImageHead(context, mAvatar, tbUserInfo.getAvatar());
            mName.setText(tbUserInfo.getRealName());
            mOrg.setText(tbUserInfo.getOrgName());
            // The counts request needs the person id from this reply, so a type 2 reply always
            // follows a type 1.
            mPresenter.personalCount(tbUserInfo.getPersonId());
        } else if (type == 2) {
            //统计为json对象：courseCount、liveCount、credit
            Map<String, Object> counts = (Map<String, Object>) result.getData();
            // A missing or non-numeric count shows as "0".
            mCourseCount.setText(number(counts.get("courseCount")));
            mLiveCount.setText(number(counts.get("liveCount")));
            mCredit.setText(number(counts.get("credit")));
        }
    }

    /**
     * Gson把数字解析为Double，整数去掉小数点
     */
    private static String number(Object value) {
        // Any value that is not a Number, including null, gives "0".
        if (!(value instanceof Number)) {
            return "0";
        }
        double d = ((Number) value).doubleValue();
        // Example: 12.0 becomes "12" and 3.5 stays "3.5". A whole number beyond the long range
        // fails the equality and prints in double form, e.g. "1.0E20".
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }

    @Override
    public void onFail(Throwable error) {
        //后台刷新，失败时保留当前显示
    }
}
