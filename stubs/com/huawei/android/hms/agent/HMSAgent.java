// Stand-in for Huawei's HMS Agent: connects only with an activity; a token request issues a
// token and delivers it to the app's PushReceiver by broadcast.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import java.util.UUID;

public class HMSAgent {
    static final int RESULT_NO_ACTIVITY = -1001;
    private static Context sContext;

    public static void init(Activity activity) {
        if (activity != null) {
            sContext = activity.getApplicationContext();
        }
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(activity == null ? RESULT_NO_ACTIVITY : 0);
    }

    public static class Push {
        /** The token issued to this device, null when none. */
        public static String token;

        public static void getToken(GetTokenHandler handler) {
            if (sContext == null) {
                handler.onResult(RESULT_NO_ACTIVITY);
                return;
            }
            token = UUID.randomUUID().toString();
            sContext.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                    .setPackage(sContext.getPackageName()).putExtra("device_token", token));
            handler.onResult(0);
        }

        public static void deleteToken(String deleted, DeleteTokenHandler handler) {
            boolean known = deleted != null && deleted.equals(token);
            if (known) {
                token = null;
            }
            if (handler != null) {
                handler.onResult(known ? 0 : -1);
            }
        }
    }
}
