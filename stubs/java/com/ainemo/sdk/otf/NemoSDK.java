// Stand-in for the Xylink (ainemo) video-conference SDK. A video call needs the Xylink service
// and a camera, which this JVM does not have, so this is a plain stand-in: init/shutdown mark
// the SDK ready, loginExternalAccount logs any named account in, makeCall to a conference number
// succeeds (no media flows) and hangup has nothing to close; setVirtualBackground accepts an
// image file that exists (there is no video to put it behind). Answers come on the main thread, as
// from the SDK; errors use the SDK's codes (see xiaoyu.ErrorCodeStr).
package com.ainemo.sdk.otf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private LoginResponseData login;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Settings settings) {
        initialized = !TextUtils.isEmpty(settings.getExtId());
    }

    public void shutdown() {
        initialized = false;
        login = null;
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        main.post(() -> {
            if (!initialized) {
                callback.onFailed("XYSDK:910102");
            } else if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(externalUserId)) {
                callback.onFailed("XYSDK:919002");
            } else {
                login = new LoginResponseData(displayName, externalUserId);
                callback.onSuccess(login, false);
            }
        });
    }

    public void makeCall(String number, String password, MakeCallResponse response) {
        main.post(() -> {
            if (login == null) {
                response.onCallFail("XYSDK:919005", "登录失效, 请重新登录");
            } else if (TextUtils.isEmpty(number)) {
                response.onCallFail("SIG:420", "无效的会议号");
            } else {
                response.onCallSuccess();
            }
        });
    }

    public boolean setVirtualBackground(String path) {
        return !TextUtils.isEmpty(path) && new java.io.File(path).isFile();
    }

    public void hangup() {
        // no media session was opened
    }
}
