// Stand-in for the XG push SDK's XGPushClickedResult: a notification of XG's that was tapped,
// with the same fields as a text message.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult extends XGPushTextMessage {
    XGPushClickedResult(Intent intent) {
        super(intent);
    }
}
