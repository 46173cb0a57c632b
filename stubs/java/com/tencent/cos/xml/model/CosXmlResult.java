// Stand-in for Tencent COS's CosXmlResult: the status and the address of the stored object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;
}
