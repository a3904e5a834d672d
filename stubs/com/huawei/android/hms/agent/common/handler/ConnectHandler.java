// Stand-in for HMS Agent's ConnectHandler: the result of connect, 0 for success.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
