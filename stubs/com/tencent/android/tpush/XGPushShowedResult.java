// Stand-in for the XG push SDK's XGPushShowedResult: a notification XG showed, with the same
// fields as a text message.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult extends XGPushTextMessage {
    XGPushShowedResult(Intent intent) {
        super(intent);
    }
}
