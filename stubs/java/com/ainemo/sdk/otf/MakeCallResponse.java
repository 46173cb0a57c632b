// Stand-in for the Xylink (ainemo) SDK's MakeCallResponse: the answer to a call request.
package com.ainemo.sdk.otf;

public interface MakeCallResponse {
    void onCallSuccess();

    void onCallFail(String error, String msg);
}
