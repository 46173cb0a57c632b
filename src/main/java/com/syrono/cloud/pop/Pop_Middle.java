/*
 * Shows the app's modal prompts through static helpers. One is a PopupWindow confirm/cancel prompt
 * with an optional per-second countdown on its confirm button. The others are Dialog-based: an
 * upgrade notice, a single-button notice, a join-meeting form and an audio file conversion tool.
 * Static fields hold one current PopupWindow, its confirm button, the countdown counter and one
 * current Dialog, so each new call takes over those fields. The countdown runs through mHandler:
 * showPopNumber seeds count and posts message 0, and handlerMsg re-posts it every second until
 * count reaches zero. Each Dialog helper dims the host activity window to alpha 0.5 and restores 1
 * in its dismiss listener.
 */
package com.syrono.cloud.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.syrono.cloud.R;
import com.syrono.cloud.ui.activity.H5ViewModuleActivity;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.widget.MediumBoldTextView;
import com.syrono.cloud.xiaoyu.annotation.ScreenUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class Pop_Middle {

    /**
     * Static, so setItemClick on any instance replaces the value seen by all instances.
     */
    private static OnItemClick itemClick;
    private Context context;
    public static PopupWindow popupWindow;
    /**
     * Every message is routed to handlerMsg; static so queued countdown ticks outlive the popup
     * that started them, which is why the buttons and dimission clear its queue.
     */
    public static WeakHandler mHandler
            = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handlerMsg(msg);
            return false;
        }
    });
    /**
     * Points at the confirm button of the most recently shown popup; handlerMsg rewrites its label
     * on each tick.
     */
    private static MediumBoldTextView btSure;
    /**
     * Set from the number string in showPopNumber and only decremented by handlerMsg.
     */
    private static int count = 0;  //倒计时剩余秒数
    private static boolean isChange;
    /**
     * Shared by all Dialog helpers; each one dismisses and drops the previous dialog before
     * building its own.
     */
    private static Dialog mDialog;

    public Pop_Middle(Context context) {
        this.context = context;
    }

    /**
     * 数字 +倒计时
     *
     * @param context
     * @param number  倒计时
     */
    public static void showPopNumber(Context context, View location, String type, String number, OnPopItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_stop_charging, null);
        popupWindow = new PopupWindowAll().ShowPop(contentView, context, location, 0.41f);
        MediumBoldTextView tvTitle = contentView.findViewById(R.id.stop_charging_title);
        MediumBoldTextView btCancel = contentView.findViewById(R.id.stop_charging_bt_cancel);
        btSure = contentView.findViewById(R.id.stop_charging_bt_sure);

        // type must be non-null. Prefixed types carry their text after the prefix: "joinStudy" is
        // 9 characters, so "joinStudyMath" shows the sign-up question followed by "Math", and
        // "upgrade" is 7, so substring(7) keeps the rest. A type matching no branch keeps the
        // layout's own title.
        if (type.equals("login_out")) {
            tvTitle.setText("确定退出登录？");

        } else if (type.equals("invent")) {
            tvTitle.setText("邀请你加入会议");

        } else if (type.equals("test")) {
            tvTitle.setText("主讲发起随堂测试");

        } else if (type.startsWith("joinStudy")) {  //是否要报名
            tvTitle.setText("是否要报名" + type.substring(9));
        } else if (type.startsWith("upgrade")) {  //检测更新
            tvTitle.setText(type.substring(7));
        }
        // Clearing pending ticks first stops the countdown from relabeling or dismissing after the
        // user has chosen.
        btSure.setOnClickListener(view -> {
            mHandler.removeCallbacksAndMessages(null);
            if (listener != null) listener.onConfirm();
            popupWindow.dismiss();
        });

        //取消
        btCancel.setOnClickListener(view -> {
            mHandler.removeCallbacksAndMessages(null);
            if (listener != null) listener.onCancel();
            popupWindow.dismiss();
        });

        //开始倒计时
        mHandler.removeCallbacksAndMessages(null);
        // number must be non-null and, unless "0", parse as an int or parseInt throws. For "5" the
        // label shows 5 and the first tick fires one second later.
        if (!number.equals("0")) {
            btSure.setText("确定（" + number + "）");
            count = Integer.parseInt(number);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            btSure.setText("确定");
        }

    }

    /**
     * popupWindow and btSure are overwritten here and these buttons leave mHandler alone, so any
     * countdown still queued from showPopNumber now acts on this popup.
     */
    public static void showPopPermissionFail(Context context, View location, OnPopItemClickListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_stop_charging, null);
        popupWindow = new PopupWindowAll().ShowPop(contentView, context, location, 0.41f);
        MediumBoldTextView tvTitle = contentView.findViewById(R.id.stop_charging_title);
        MediumBoldTextView btCancel = contentView.findViewById(R.id.stop_charging_bt_cancel);
        btSure = contentView.findViewById(R.id.stop_charging_bt_sure);

        tvTitle.setText("拒绝授予摄像头权限，将导致无法正常考试！");
        btCancel.setText("退出");
        btSure.setText("去授权");

        btSure.setOnClickListener(view -> {
            if (listener != null)
                listener.onConfirm();
            popupWindow.dismiss();
        });

        //取消
        btCancel.setOnClickListener(view -> {
            if (listener != null) listener.onCancel();
            popupWindow.dismiss();
        });
    }

    public static void showPopUpgradeDialog(MvpActivity context, String version, String content, boolean isUpgrate, OnPopItemClickListener listener) {
        WeakReference<MvpActivity> mActivity = new WeakReference<>(context);
        // Only one Dialog is tracked, so any dialog still showing is closed before the new one
        // replaces it.
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mActivity.get(), R.style.loading_dialog);
        View contentview = LayoutInflater.from(mActivity.get()).inflate(R.layout.popupwindow_upgrade, null);
        // Dialog content spans the full screen width; height wraps the content.
        mDialog.setContentView(contentview, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);  //去掉外边空白
        mDialog.show();
        // params is the activity's own window attributes; the dismiss listener reuses the same
        // object to set alpha back to 1.
        final WindowManager.LayoutParams params = mActivity.get().getWindow().getAttributes();
        params.alpha = 0.5f;
        mActivity.get().getWindow().setAttributes(params);
        View btClose = contentview.findViewById(R.id.upgrade_close);
        TextView tContent = contentview.findViewById(R.id.upgrade_content);
        TextView tVersion = contentview.findViewById(R.id.upgrade_version);
        tVersion.setText(version);
        tContent.setText(content);
        View btupdate = contentview.findViewById(R.id.upgrade_sure);
        btupdate.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            mDialog.dismiss();
        });
        // With isUpgrate true the close button only toasts, and setCancelable(false) blocks back
        // and outside taps, so confirming is the only way out and onCancel is never called.
        btClose.setOnClickListener(v -> {
            if (isUpgrate) {
                context.showToast("该版本为强制升级，无法跳过");
            } else {
                if (listener != null) listener.onCancel();
                mDialog.dismiss();
            }
        });
        // Runs on every dismissal, including confirm; the null check skips restoring once the
        // activity has been collected.
        mDialog.setOnDismissListener(dialogInterface -> {
            if (mActivity.get() != null) {
                params.alpha = 1f;
                mActivity.get().getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 显示单个按钮
     *
     * @param context1
     */
    public static void showPopSingleCenter(Activity context1, String content, OnPopItemClickListener listener) {
        WeakReference<Activity> mActivity = new WeakReference<>(context1);
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mActivity.get(), R.style.loading_dialog);
        View contentview = LayoutInflater.from(mActivity.get()).inflate(R.layout.dialog_single_center, null);
        mDialog.setContentView(contentview);
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);  //去掉外边空白
        mDialog.show();
        final WindowManager.LayoutParams params = mActivity.get().getWindow().getAttributes();
        params.alpha = 0.5f;
        mActivity.get().getWindow().setAttributes(params);
        TextView tContent = contentview.findViewById(R.id.dialog_single_content);
        tContent.setText(content);
        View btSure = contentview.findViewById(R.id.dialog_single_sure);

        btSure.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        // onConfirm is tied to dismissal, not to the button, so it also fires when a later helper
        // dismisses this dialog to replace it; onCancel is never called here.
        mDialog.setOnDismissListener(dialogInterface -> {
            if (mActivity.get() != null) {
                params.alpha = 1f;
                mActivity.get().getWindow().setAttributes(params);
            }
            if (listener != null) listener.onConfirm();
        });
    }

    public static void showDialJoinMeetDialog(Activity context1, OnJoinMeetDialogClickListener listener) {
        WeakReference<Activity> mActivity = new WeakReference<>(context1);
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mActivity.get(), R.style.loading_dialog);
        View contentview = LayoutInflater.from(mActivity.get()).inflate(R.layout.dialog_dial_join_meet, null);
        // Width is the screen width less a 24dp margin; height wraps the content.
        mDialog.setContentView(contentview, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(context1) - BaseUtil.dp2px(context1, 24), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);  //去掉外边空白
        mDialog.show();
        final WindowManager.LayoutParams params = mActivity.get().getWindow().getAttributes();
        params.alpha = 0.5f;
        mActivity.get().getWindow().setAttributes(params);
        View btCancel = contentview.findViewById(R.id.dialog_join_meet_cancel);
        View btSure = contentview.findViewById(R.id.dialog_join_meet_join);
        btCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        EditText edNumber = contentview.findViewById(R.id.dialog_join_meet_number);
        EditText edPwd = contentview.findViewById(R.id.dialog_join_meet_pwd);
        // The dialog closes before validation, so an empty meeting number shows a toast with the
        // form already gone. The password may be empty. The cancel button does not call
        // listener.onCancel.
        btSure.setOnClickListener(v -> {
            mDialog.dismiss();
            String meetNumber = edNumber.getText().toString();
            String meetPwd = edPwd.getText().toString();
            if (meetNumber.isEmpty()) {
                Toast.makeText(context1, "未输入会议号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onJoin(meetNumber, meetPwd);
            }

        });
        mDialog.setOnDismissListener(dialogInterface -> {
            if (mActivity.get() != null) {
                params.alpha = 1f;
                mActivity.get().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Reuses the join-meeting layout as a converter. The first field takes a path relative to
     * recordAudioDir; the second shows the result path or an error message.
     */
    public static void showByteToAccDialog(H5ViewModuleActivity context) {
        WeakReference<H5ViewModuleActivity> mActivity = new WeakReference<>(context);
        if (mDialog != null) {
            if (mDialog.isShowing()) mDialog.dismiss();
            mDialog = null;
        }
        mDialog = new Dialog(mActivity.get(), R.style.loading_dialog);
        View contentview = LayoutInflater.from(mActivity.get()).inflate(R.layout.dialog_dial_join_meet, null);
        mDialog.setContentView(contentview, new ViewGroup.LayoutParams(ScreenUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 24), ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);  //去掉外边空白
        mDialog.show();
        final WindowManager.LayoutParams params = mActivity.get().getWindow().getAttributes();
        params.alpha = 0.5f;
        mActivity.get().getWindow().setAttributes(params);
        View btCancel = contentview.findViewById(R.id.dialog_join_meet_cancel);
        TextView btSure = contentview.findViewById(R.id.dialog_join_meet_join);
        btSure.setText("转换");
        btCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        TextView dialog_txt1 = contentview.findViewById(R.id.dialog_txt1);
        TextView tiTitle = contentview.findViewById(R.id.dialog_title);
        TextView dialog_txt2 = contentview.findViewById(R.id.dialog_txt2);
        tiTitle.setText("aac转byte,byte转aac\n" + "路径头：" + context.recordAudioDir());
        dialog_txt1.setText("byte/aac文件");
        dialog_txt2.setText("转aac/byte后");
        EditText edNumber = contentview.findViewById(R.id.dialog_join_meet_number);
        EditText edPwd = contentview.findViewById(R.id.dialog_join_meet_pwd);
        edNumber.setHint("以/开头剩余路径，请确保正确");
        edPwd.setHint("aac/byte路径,byte路径时，只显示第一个byte文件路径");
        edPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        btSure.setOnClickListener(v -> {
            // The typed text is appended to recordAudioDir, so it should start with "/":
            // "/rec/a.txt" becomes the directory plus "/rec/a.txt". Only .txt and .aac endings go
            // on.
            String mpath = context.recordAudioDir() + edNumber.getText().toString();
            if (!mpath.isEmpty() && (mpath.endsWith(".txt") || mpath.endsWith(".aac"))) {

            } else {
                Toast.makeText(context, "未输入或不是txt/aac文件", Toast.LENGTH_SHORT).show();
                return;
            }
            // A .txt file holds a JSON byte array, decoded with Gson and written next to it with
            // "_to.aac" in place of the extension. "/rec/a.txt" gives "/rec/a_to.aac", shown
            // relative to recordAudioDir.
            if (mpath.endsWith(".txt")) {
                String outPath = mpath.substring(0, mpath.lastIndexOf(".")) + "_to.aac";
                try {
                    String json = FileUtil.readToText(mpath);
                    byte[] b = new Gson().fromJson(json, byte[].class);
                    FileUtil.byteToFile(b, outPath);
                    edPwd.setText(outPath.substring(context.recordAudioDir().length()));
                    context.showToast("转换完成");
                } catch (Exception E) {
                    E.printStackTrace();
                    context.showToast("转换失败");
                    edPwd.setText(E.getMessage());
                }
            } else {
                // An .aac file is handed to audioBytesCallBack. This catch covers only exceptions
                // thrown while making that call, not ones raised later inside onCallBack.
                try {
                    context.audioBytesCallBack(mpath, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            //判断data 是否为json
                            if (data.startsWith("{") && data.contains("true")) {
                                // Success is read from data that starts with "{" and contains
                                // "true". The result field then shows tempByte_1.txt in the input
                                // file's directory, relative to recordAudioDir.
                                File file = new File(mpath.substring(0, mpath.lastIndexOf("/")), "tempByte_1.txt");
                                edPwd.setText(file.getAbsolutePath().substring(context.recordAudioDir().length()));
                                context.showToast("转换完成");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    context.showToast("转换失败");
                    edPwd.setText(e.getMessage());
                }
            }
        });
        mDialog.setOnDismissListener(dialogInterface -> {
            if (mActivity.get() != null) {
                params.alpha = 1f;
                mActivity.get().getWindow().setAttributes(params);
            }
        });
    }

    public void setItemClick(OnItemClick itemClick) {
        Pop_Middle.itemClick = itemClick;
    }

    public interface OnItemClick {
        void setClick();
    }

    //确认/取消弹窗接口
    public interface OnPopItemClickListener {
        void onConfirm();

        void onCancel();
    }

    //入会弹窗接口
    public interface OnJoinMeetDialogClickListener {
        void onJoin(String meetNumber, String meetPwd);

        void onCancel();
    }

    //关闭弹窗并移除倒计时消息
    public static void dimission() {
        // If no popup has been shown, popupWindow is null and the dismiss throws. The throwable is
        // swallowed, and the queue clear after it is skipped too.
        try {
            popupWindow.dismiss();
            mHandler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    private static void handlerMsg(Message msg) {
        // Only message 0 is handled. With count 3, ticks at seconds 1 to 3 show 2, 1 and 0; the
        // tick at second 4 finds 0, restores the plain label and dismisses without calling
        // onConfirm or onCancel.
        switch (msg.what) {
            case 0://倒计时
                if (count > 0) {
                    count--;
                    btSure.setText("确定（" + count + "）");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    btSure.setText("确定");
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
