// Stand-in for badoo's WeakHandler: a Handler that holds its callback weakly, so a pending message
// does not keep a finished screen alive. The WeakHandler itself keeps the callback as long as it
// lives, as the library does.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Looper looper) {
        callback = null;
        handler = new Handler(looper);
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        handler = new ExecHandler(Looper.myLooper(), new WeakReference<>(callback));
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }
}
