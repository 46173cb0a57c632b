// Stand-in for lzyzsd JsBridge's BridgeWebViewClient: the WebViewClient the app's own bridge client
// extends. No JavaScript runs here, so there is no bridge script to inject and no "yy://" bridge
// message url to keep out of navigation: it is a plain WebViewClient.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
