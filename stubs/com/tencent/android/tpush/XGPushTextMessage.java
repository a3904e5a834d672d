// Stand-in for the XG push SDK's XGPushTextMessage: a pass-through message.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;

    XGPushTextMessage(Intent intent) {
        mTitle = intent.getStringExtra("title");
        mContent = intent.getStringExtra("content");
        mCustomContent = intent.getStringExtra("custom_content");
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    /** The custom content as a JSON string, or null. */
    public String getCustomContent() {
        return mCustomContent;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [title=" + mTitle + ", content=" + mContent
                + ", customContent=" + mCustomContent + "]";
    }
}
