// Stand-in for Tencent COS's TransferStateListener: an upload changed stage.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
