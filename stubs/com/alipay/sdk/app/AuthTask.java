// Stand-in for Alipay's AuthTask, a sign-in service that is not rebuilt. It answers "cancelled"
// (6001) unless a test's own call to answer() sets another result; an empty auth string gets an
// error (4000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static String sStatus = "6001";
    private static String sMemo = "cancelled";

    public AuthTask(Activity activity) {
    }

    /** For tests only: the result that the next authorisations get. */
    public static void answer(String status, String memo) {
        sStatus = status;
        sMemo = memo;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        boolean empty = authInfo == null || authInfo.isEmpty();
        result.put("resultStatus", empty ? "4000" : sStatus);
        result.put("memo", empty ? "authInfo is empty" : sMemo);
        return result;
    }
}
