// Stand-in for the XG push SDK's XGPushConfig: while debug is on, the service logs what it does.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {
    private static boolean sDebug;

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
        log("debug on");
    }

    static void log(String msg) {
        if (sDebug) {
            Log.d("XGPush", msg);
        }
    }
}
