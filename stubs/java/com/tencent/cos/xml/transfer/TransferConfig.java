// Stand-in for Tencent COS's TransferConfig: multipart sizes of the real SDK; the local stand-in
// copies each file in one go, so the defaults are all there is.
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
