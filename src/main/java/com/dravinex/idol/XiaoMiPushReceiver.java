/*
 * Takes the Xiaomi push registration result and passes the register id to JS through a static
 * callback; the callback must be set before the result arrives, or the id is only logged.
 */
package com.dravinex.idol;

import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * Xiaomi push results. A successful registration hands its reg id to JS as (regId, 0, "xiaomi").
 */
public class XiaoMiPushReceiver extends PushMessageReceiver {
    /**
     * Static, so a callback set before the receiver instance exists still reaches it.
     */
    private static Callback sCallback;

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        LogUtil.i("xiaomi register result: " + message.getResultCode());
        // A nonzero result code is a failed registration, and nothing goes to JS.
        if (message.getResultCode() == 0 && sCallback != null) {
            // The register id is the first command argument of the message.
            sCallback.invoke(message.getCommandArguments().get(0), 0, "xiaomi");
        }
    }
}
