// Stand-in for Tencent Cloud SDK's QCloudClientException: a failure on the client side (no
// credentials, unreadable file).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
