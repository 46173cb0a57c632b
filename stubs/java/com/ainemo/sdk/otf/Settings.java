// Stand-in for the Xylink (ainemo) SDK's Settings: the enterprise credentials and private cloud
// address NemoSDK.init is given.
package com.ainemo.sdk.otf;

public class Settings {
    private final String extId;

    public Settings(String extId, String clientId, String clientSecret) {
        this.extId = extId;
    }

    public String getExtId() {
        return extId;
    }

    public void setPrivateCloudAddress(String address) {
        // the stand-in SDK talks to no cloud
    }
}
