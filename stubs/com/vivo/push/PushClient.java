// Stand-in for the vivo push SDK's PushClient: supported only where vivo's push service app is
// installed; turning push on issues a reg id and delivers it to the app's receiver by broadcast.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushClient {
    static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    static final int STATE_NOT_INITIALIZED = 1;
    private static boolean sInitialized;
    private static String sRegId;
    private final Context mContext;

    private PushClient(Context context) {
        mContext = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        try {
            mContext.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void initialize() {
        sInitialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!sInitialized) {
            listener.onStateChanged(STATE_NOT_INITIALIZED);
            return;
        }
        sRegId = UUID.randomUUID().toString();
        mContext.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(mContext.getPackageName()).putExtra("reg_id", sRegId));
        listener.onStateChanged(0);
    }

    public void turnOffPush(IPushActionListener listener) {
        sRegId = null;
        listener.onStateChanged(0);
    }

    /** The reg id of this device, null while push is off. */
    public String getRegId() {
        return sRegId;
    }
}
