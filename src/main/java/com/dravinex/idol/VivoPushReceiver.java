package com.dravinex.idol;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * vivo push results. The reg id is handed to JS as (regId, 0, "vivo").
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtil.i("vivo reg id: " + regId);
        if (sCallback != null) {
            sCallback.invoke(regId, 0, "vivo");
        }
    }
}
