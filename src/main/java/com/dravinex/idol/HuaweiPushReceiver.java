package com.dravinex.idol;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * Huawei push results. The token is kept for XGModule.unregister and handed to JS as
 * (token, 0, "huawei").
 */
public class HuaweiPushReceiver extends PushReceiver {
    public static String sToken = null;
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    @Override
    public void onToken(Context context, String token) {
        LogUtil.i("huawei token: " + token);
        sToken = token;
        if (sCallback != null) {
            sCallback.invoke(token, 0, "huawei");
        }
    }
}
