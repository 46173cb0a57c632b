/*
 * Runs the chat tab of a live room. initData reads personId from shared preferences and the group
 * id from the hosting Live_Activity, then attaches an adapter to a RecyclerView that stacks from
 * the bottom. Typed text is wrapped in a TBSocketNormalBean and sent through the activity's
 * sendMsgJson, and incoming messages reach the list through the two initRefreshMsg overloads.
 * getFirstConnectOfflineMsg acts once per fragment instance: it shows a local welcome notice, then
 * asks for offline messages. closeInput and openInput switch between muted and unmuted input, and
 * refreshOnlineCount adds the audience count to the time label; each of these casts the host to
 * Live_Activity.
 */
package com.syrono.cloud.ui.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BaseFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.bean.SocketCmd;
import com.syrono.cloud.bean.TBSocketNormalBean;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.adapter.LiveMessageHD_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_one_Fragment extends BaseFragment {

    @BindView(R.id.live_hd_edittext)
    EditText input;
    @BindView(R.id.live_hd_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.live_hd_time_num_refresh)
    TextView mLiveTimeOnlineCount;
    @BindView(R.id.live_hd_send)
    View btSend;

    private String toId_Sign;
    private String groupId;
    private String personId;
    /**
     * Null until initRecyclerView runs in initData; both initRefreshMsg overloads return early
     * while it is null, so messages pushed before then are dropped.
     */
    LiveMessageHD_Adapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // This id is sent as the "from" of chat messages and the "userId" of the offline request.
        personId = SharedpreferencesUtil.getUserInfo_Single(getActivity(), "personId");
        groupId = ((Live_Activity) getActivity()).groupId();
        initRecyclerView();
        // Disabling the input does not disable the send button, so onClick checks isImEnabled
        // again and shows a toast instead of sending.
        boolean imEnabled = ((Live_Activity) requireActivity()).isImEnabled();
        if (!imEnabled) {
            input.setEnabled(false);
        }
        // At first the label shows only the live time; refreshOnlineCount later adds the count
        // after it.
        String liveTime = ((Live_Activity) requireActivity()).getLiveTime();
        mLiveTimeOnlineCount.setText(liveTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_one;
    }

    public void initRecyclerView() {
        adapter = new LiveMessageHD_Adapter(getActivity());
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps a short list pinned to the bottom next to the input, as a
        // chat view expects.
        manager1.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView.setAdapter(adapter);
    }

    private TBSocketNormalBean generateMsg(String content) {
        TBSocketNormalBean bean = new TBSocketNormalBean();
        // The chatType and msgType values set here match the ones in the local welcome bean below.
        bean.setChatType(1);
        bean.setCmd(SocketCmd.SEND_NORMAL);
        bean.setContent(content);
        bean.setCreateTime(System.currentTimeMillis());
        bean.setFrom(personId);
        bean.setMsgType(0);
        bean.setGroupId(groupId);
        return bean;
    }


    /**
     * Held per fragment instance, so a recreated fragment starts as true again and repeats the
     * welcome notice and offline request.
     */
    boolean isSocketFirstConnect = true;

    public void getFirstConnectOfflineMsg() {
        if (isSocketFirstConnect) {
            // The flag is cleared before any work, so repeated connect callbacks add no second
            // welcome notice and send no second offline request.
            isSocketFirstConnect = false;
            TBSocketNormalBean bean = new TBSocketNormalBean();
            bean.setMsgType(0);
            bean.setCmd(SocketCmd.RESP_NORMAL);
            bean.setChatType(1);
            // The group and sender are "-" because this bean is only shown locally through
            // initRefreshMsg and is never sent.
            bean.setGroupId("-");
            bean.setContent("欢迎来到直播间!直播间内严禁出现违法违规、低俗色情、吸烟酗酒、人身伤害等内容。请大家规范言行，营造一个绿色、健康、文明、积极向上的直播环境。");
            bean.setCreateTime(System.currentTimeMillis());
            bean.setFrom("-");
            bean.setFromName("直播间");
            initRefreshMsg(bean);
            ((Live_Activity) getActivity()).sendMsgJson(offlineMsg());
        }

    }

    /**
     * Builds the offline-message request; if a JSONException occurs it returns "", and that empty
     * string is still passed to sendMsgJson.
     */
    private String offlineMsg() {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", personId);
            object.put("cmd", SocketCmd.SEND_OFFLINE_MSG);
            object.put("groupId", groupId);
            object.put("type", 0);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void initRefreshMsg(TBSocketNormalBean bean) {
        if (adapter == null) return;
        adapter.refreshMsg(bean);
        // Assumes refreshMsg added exactly one row at the end: with 8 rows afterwards, position 7
        // is the one announced as inserted.
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    public void initRefreshMsg(List<TBSocketNormalBean> bean) {
        if (adapter == null) return;
        adapter.refreshMsg(bean);
        // Assumes the batch was added at the end: with 10 rows after adding 3, the insert is
        // announced at positions 7 to 9.
        adapter.notifyItemRangeInserted(adapter.getItemCount() - bean.size(), bean.size());
        mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    @OnClick({R.id.live_hd_send})
    public void onClick(View v) {
        if (v.getId() == R.id.live_hd_send) {
            boolean imEnabled = ((Live_Activity) requireActivity()).isImEnabled();
            if (imEnabled) {
                initJudge();
            } else {
                showToast("当前直播未开启互动");
            }
        }
    }

    //发送消息
    private void initJudge() {
        // Only empty text is rejected; text made only of spaces still passes and is sent.
        if (TextUtils.isEmpty(input.getText().toString())) {
            showToast("消息不能为空！");
            return;
        }

        ((Live_Activity) getActivity()).sendMsgJson(generateMsg(input.getText().toString()));//生成要发送的消息数据
        // The input is cleared and the keyboard hidden only after sendMsgJson has been called with
        // the built bean.
        input.setText("");//给输入框置空
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }


    /**
     * 禁言
     */
    public void closeInput() {
        input.setHint("禁言中…");
        // TYPE_NULL stops the soft keyboard from typing into the field, and disabling btSend
        // blocks sending; openInput undoes both and restores the orange background.
        input.setInputType(InputType.TYPE_NULL);
        btSend.setEnabled(false);
        btSend.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
    }


    public void openInput() {
        input.setHint("说点什么…");
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        btSend.setEnabled(true);
        btSend.setBackgroundResource(R.drawable.shape_bg_ff8122_circle_5);
    }

    public void refreshOnlineCount(String onlineCount) {
        String liveTime = ((Live_Activity) requireActivity()).getLiveTime();
        // The text is rebuilt from getLiveTime each time, so repeated calls replace the old count
        // instead of adding to it; three spaces separate time and count.
        mLiveTimeOnlineCount.setText(liveTime + "   " + onlineCount);
    }

}
