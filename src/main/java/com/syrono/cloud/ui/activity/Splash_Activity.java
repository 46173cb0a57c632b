/*
 * Decides where the app goes after launch. On first run, when the stored install status is "" or
 * "null", an agreement popup opens after 200 ms. Accepting it saves "install" and opens the login
 * screen with isJump "true", and cancelling closes the splash. Otherwise an RxJava timer waits 2
 * seconds, then opens the main screen if the user is logged in and the login screen if not.
 * onDestroy disposes that timer and dismisses the popup so neither outlives the activity.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccin.mvplibrary.TransparentStatus;
import com.syrono.cloud.R;
import com.syrono.cloud.pop.Pop_Install_agreement;
import com.syrono.cloud.utils.CrashHandler;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Splash_Activity extends AppCompatActivity {

    /**
     * Bound in onCreate. It is the anchor view for the agreement popup and the view whose
     * postDelayed schedules that popup.
     */
    @BindView(R.id.splash_logo)
    View vLogo;

    /**
     * Kept so onDestroy can cancel the pending 2-second timer; it stays null on the first-run
     * path, which never starts the timer.
     */
    private Disposable timerDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TransparentStatus.Status(Splash_Activity.this, true);
        // Must run after setContentView, because binding looks up splash_logo in the layout just
        // set.
        ButterKnife.bind(this);
        new CrashHandler();
        initJudge();
    }
    //判断是否弹出提示
    private void initJudge() {
        try {
            String installStatus = SharedpreferencesUtil.getInstallStatus(Splash_Activity.this);
            // Both the literal string "null" and an empty string count as never installed; any
            // other stored value goes to the login check.
            if (installStatus.equals("null") || installStatus.equals("")) {
                //首次安装，弹出使用协议
                vLogo.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initpop();
                    }
                }, 200);
            } else {
                initJudgeLogin();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }
    //弹出提示
    private void initpop() {
        Pop_Install_agreement install_agreement = new Pop_Install_agreement(Splash_Activity.this);
        // The popup is shown through a static method while the click listener is set on the
        // separate instance created above; onDestroy reaches the shown popup through the static
        // popupWindow field.
        Pop_Install_agreement.showPopNumber(Splash_Activity.this, vLogo);
        install_agreement.setItemClick(result -> {
            // Only "sure" and "cancel" are acted on; any other result leaves the splash open.
            if (result.equals("sure")) {
                //保存是否安装状态
                SharedpreferencesUtil.saveInstallStatus(Splash_Activity.this, "install");
                Intent splash =
                        new Intent(Splash_Activity.this, Login_Activity.class);
                splash.putExtra("isJump", "true");
                startActivity(splash);
                finish();
            } else if (result.equals("cancel")) {
                finish();
            }
        });
    }
    //判断是否登录状态
    private void initJudgeLogin() {
        LogUtils.isShowLog("TAG", "当前时间：" + System.currentTimeMillis());
        // Observable.timer emits a single 0L after 2 seconds and then completes, so onNext ignores
        // the tick and navigation happens in onComplete. No scheduler is given, so these callbacks
        // run on RxJava's computation scheduler.
        Observable.timer(2, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Both branches end in finish(), so pressing back on the next screen does not
                // return to the splash.
                if (JudgeLogin.isUserLogin(Splash_Activity.this)) {//如果登录成功，直接跳主界面
                    startActivity(new Intent(Splash_Activity.this, MainActivity.class));
                } else {
                    Intent splash =
                            new Intent(Splash_Activity.this, Login_Activity.class);
                    splash.putExtra("isJump", "true");
                    startActivity(splash);
                }
                finish();

            }

        });
    }

    /**
     * 销毁Activity时，取消app使用提示
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the first-run popup path was taken instead of the timer.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        // popupWindow is a static field of Pop_Install_agreement, so it is dismissed here to avoid
        // leaving it shown over a destroyed activity.
        if (Pop_Install_agreement.popupWindow!=null){
            Pop_Install_agreement.popupWindow.dismiss();
        }
    }
}
