/*
 * Runs the question tab of a live room, built on MvpFragment with a LiveAskPresenter made in
 * createPresent. initData reads the ids, sets up the list and asks the presenter for existing
 * questions; onSuccess with type 1 loads them into the adapter. New questions are sent as JSON
 * through Live_Activity.sendMsgJson, and pushed questions arrive through initRefreshMsg.
 */
package com.syrono.cloud.ui.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.SocketCmd;
import com.syrono.cloud.bean.TBQuestion;
import com.syrono.cloud.contract.LiveAskContract;
import com.syrono.cloud.ui.activity.Live_Activity;
import com.syrono.cloud.ui.adapter.LiveMessage_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class Live_two_Fragment extends MvpFragment<LiveAskContract.LiveAskPresenter> implements LiveAskContract.ILiveAskView {

    @BindView(R.id.live_question_edittext)
    EditText input;
    @BindView(R.id.live_question_recyclerview)
    RecyclerView mRecyclerView;

    private String toId = "";
    private String personId;
    private String groupId;
    LiveMessage_Adapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_two;
    }

    @Override
    protected LiveAskContract.LiveAskPresenter createPresent() {
        return new LiveAskContract.LiveAskPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        personId = SharedpreferencesUtil.getUserInfo_Single(getActivity(), "personId");
        groupId = ((Live_Activity) getActivity()).groupId();
        initRecyclerView();
        // The answer comes back through onSuccess, which acts only on type 1; onFail ignores
        // errors, so on failure the list stays empty.
        mPresenter.queryAsk(personId, groupId);
    }


    //发送问题
    @OnClick({R.id.live_question_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_question_send:
                //发送提问
                initJudge();
                break;
        }
    }


    //发送消息
    private void initJudge() {
        // Only empty text is rejected, so input made only of spaces is sent as a question.
        if (TextUtils.isEmpty(input.getText().toString())) {
            showToast("问题不能为空！");
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("from", personId);
            object.put("createTime", System.currentTimeMillis());
            object.put("cmd", SocketCmd.SEND_ASK);
            // The key here is "group_id", unlike the "groupId" key in the chat tab's offline
            // request.
            object.put("group_id", groupId);
            object.put("content", input.getText().toString());
            ((Live_Activity) getActivity()).sendMsgJson(object.toString());//生成要发送的消息数据
            input.setText("");//给提问输入框置空
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initRecyclerView() {
        adapter = new LiveMessage_Adapter(getActivity());
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager1);
        mRecyclerView.setAdapter(adapter);
    }

    public void initRefreshMsg(TBQuestion message) {
        // Pushes that arrive before initRecyclerView has created the adapter are dropped.
        if (adapter == null) return;
        adapter.refreshMsg(message);
        // notifyDataSetChanged rebinds every row, whatever refreshMsg changed.
        adapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

    }

    public void initshowToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (type == 1) {
            try {
                BaseResultArr resultArr = (BaseResultArr) data;
                // Only a result with code 0 replaces the list; any other code leaves it as it was.
                if (resultArr.getCode() == 0) {
                    // Reverses the returned list in place, so [c, b, a] becomes [a, b, c] before
                    // the adapter receives it.
                    Collections.reverse(resultArr.data);
                    adapter.setDataList(resultArr.data);
                    adapter.notifyDataSetChanged();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(Throwable e) {

    }
}
