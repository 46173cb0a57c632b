// Stand-in for Tencent COS's CosXmlServiceConfig: the bucket region and protocol. The stand-in
// service stores objects in a local folder, so neither is used.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    public static class Builder {
        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
