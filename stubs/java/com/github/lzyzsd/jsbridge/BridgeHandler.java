// Stand-in for lzyzsd JsBridge's BridgeHandler: Java code the page can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
