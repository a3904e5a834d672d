// Stand-in for HMS Agent's DeleteTokenHandler: the result of deleting a token, 0 for success.
package com.huawei.android.hms.agent.push.handler;

public interface DeleteTokenHandler {
    void onResult(int rst);
}
