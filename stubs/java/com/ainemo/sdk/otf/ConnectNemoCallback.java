// Stand-in for the Xylink (ainemo) SDK's ConnectNemoCallback: the answer to a login.
package com.ainemo.sdk.otf;

public interface ConnectNemoCallback {
    void onFailed(String errorCode);

    void onSuccess(LoginResponseData data, boolean isDetectingNetworkTopology);

    void onNetworkTopologyDetectionFinished(LoginResponseData data);
}
