// Stand-in for HMS Agent's GetTokenHandler: the result of a token request, 0 for success.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
