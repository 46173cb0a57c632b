// Stand-in for JPush's JPushInterface. Push delivery needs JPush's servers, so nothing arrives
// here; the client state is kept in memory: init gives the device a registration id,
// stopPush/resumePush switch the stopped flag (isPushStopped).
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        // JPush's own log; there is no JPush service here to log
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        // the alias names the device to JPush's servers; there are none here
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }
}
