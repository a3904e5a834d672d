// Stand-in for Huawei push's PushReceiver: hands the app's receiver the token HMS issued.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        onToken(context, intent.getStringExtra("device_token"));
    }

    public void onToken(Context context, String token) {
    }
}
