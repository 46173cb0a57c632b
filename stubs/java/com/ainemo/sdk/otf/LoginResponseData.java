// Stand-in for the Xylink (ainemo) SDK's LoginResponseData: who the service logged in.
package com.ainemo.sdk.otf;

public class LoginResponseData {
    private final String displayName;
    private final String externalUserId;

    public LoginResponseData(String displayName, String externalUserId) {
        this.displayName = displayName;
        this.externalUserId = externalUserId;
    }
}
