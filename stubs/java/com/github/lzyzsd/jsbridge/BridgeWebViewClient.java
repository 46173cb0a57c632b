// Stand-in for lzyzsd JsBridge's BridgeWebViewClient: the WebViewClient of a BridgeWebView. The
// bridge's own "yy://" message urls are kept out of navigation; no bridge script is injected,
// since no JavaScript runs here.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url.startsWith("yy://") || super.shouldOverrideUrlLoading(view, url);
    }
}
