// Stand-in for the Xiaomi push SDK's PushMessageReceiver: hands the app's receiver its
// registration result.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.log("register result delivered");
        onReceiveRegisterResult(context, new MiPushCommandMessage(
                intent.getLongExtra("code", 0), intent.getStringExtra("reg_id")));
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
