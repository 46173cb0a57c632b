/*
 * Supplies the network layer, through INetworkRequiredInfo, with the application context and a
 * token from stored user info; the version name and code come back null and debug is always false.
 */
package com.syrono.cloud.application;

import android.app.Application;

import com.ccin.mvplibrary.network.INetworkRequiredInfo;
import com.syrono.cloud.utils.SharedpreferencesUtil;

public class NetworkRequiredInfo implements INetworkRequiredInfo {

    private Application application;

    public NetworkRequiredInfo(Application application) {
        this.application = application;
    }

    @Override
    public String getAppVersionName() {
        return null;
    }

    @Override
    public String getAppVersionCode() {
        return null;
    }

    @Override
    public String getToken() {
        // The token is looked up again on every call, so this object holds no copy of it.
        return SharedpreferencesUtil.getUserInfo_Single(application, "token");
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Application getApplicationContext() {
        return application;
    }

}
