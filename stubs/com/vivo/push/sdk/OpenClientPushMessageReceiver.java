// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver: hands the app's receiver its reg id.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onReceiveRegId(context, intent.getStringExtra("reg_id"));
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
