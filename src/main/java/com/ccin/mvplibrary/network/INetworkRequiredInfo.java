package com.ccin.mvplibrary.network;

import android.app.Application;

/**
 * What the app hands to NetworkApi.init: version, token and the application.
 */
public interface INetworkRequiredInfo {

    String getAppVersionName();

    String getAppVersionCode();

    String getToken();

    boolean isDebug();

    Application getApplicationContext();
}
