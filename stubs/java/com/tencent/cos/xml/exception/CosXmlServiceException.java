// Stand-in for Tencent COS's CosXmlServiceException: the server refused a request. The local
// stand-in store never does; the type is in the listener's signature.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
