// Stand-in for lzyzsd JsBridge's BridgeWebView: a WebView whose Java handlers the page calls by
// name and which calls the page's handlers. No JavaScript runs in this JVM, so:
// - registerHandler keeps the handler; getHandler(name) lets a test play the page's call;
// - callHandler delivers nothing; it keeps the data per handler name (getCallData(name)) so the
//   app's answers to the page are observable.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, String> callData = new HashMap<>();

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        callData.put(handlerName, data);
    }

    /** Stand-in hook: the Java handler registered under this name, or null. */
    public BridgeHandler getHandler(String handlerName) {
        return handlers.get(handlerName);
    }

    /** Stand-in hook: the data of the last callHandler for this name, or null. */
    public String getCallData(String handlerName) {
        return callData.get(handlerName);
    }
}
