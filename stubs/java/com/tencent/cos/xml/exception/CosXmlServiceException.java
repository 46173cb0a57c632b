// Stand-in for Tencent COS's CosXmlServiceException: the server refused a request. The local
// stand-in store never does; ObjectStorageCosUtil raises one when the upload key is refused.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
