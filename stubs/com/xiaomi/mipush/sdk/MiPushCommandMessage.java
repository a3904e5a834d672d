// Stand-in for the Xiaomi push SDK's MiPushCommandMessage: a command's result and arguments.
package com.xiaomi.mipush.sdk;

import java.util.Collections;
import java.util.List;

public class MiPushCommandMessage {
    private final long mResultCode;
    private final List<String> mArguments;

    MiPushCommandMessage(long resultCode, String argument) {
        mResultCode = resultCode;
        mArguments = Collections.singletonList(argument);
    }

    /** 0 for success. */
    public long getResultCode() {
        return mResultCode;
    }

    public List<String> getCommandArguments() {
        return mArguments;
    }
}
