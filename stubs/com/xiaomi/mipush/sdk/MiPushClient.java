// Stand-in for the Xiaomi push SDK's MiPushClient: registration issues a reg id and delivers it
// to the app's PushMessageReceiver by broadcast.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class MiPushClient {
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static String sRegId;

    public static void registerPush(Context context, String appId, String appKey) {
        sRegId = UUID.randomUUID().toString();
        Logger.log("register app " + appId + ": " + sRegId);
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .putExtra("reg_id", sRegId));
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregister " + sRegId);
        sRegId = null;
    }

    /** The reg id of this device, null when not registered. */
    public static String getRegId(Context context) {
        return sRegId;
    }
}
