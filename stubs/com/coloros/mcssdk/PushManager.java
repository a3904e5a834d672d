// Stand-in for the OPPO push SDK's PushManager: supported only where OPPO's push service app is
// installed; registration issues a register id and hands it to the given callback.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coloros.mcssdk.callback.PushAdapter;

import java.util.UUID;

public class PushManager {
    static final String SERVICE_PACKAGE = "com.coloros.mcs";
    private static final PushManager INSTANCE = new PushManager();
    private PushAdapter mCallback;
    private String mRegisterId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        mCallback = callback;
        mRegisterId = UUID.randomUUID().toString();
        callback.onRegister(0, mRegisterId);
    }

    public void unRegister() {
        mRegisterId = null;
        if (mCallback != null) {
            mCallback.onUnRegister(0);
        }
    }

    /** The register id of this device, null when not registered. */
    public String getRegisterID() {
        return mRegisterId;
    }
}
