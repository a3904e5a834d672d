// Stand-in for the XG push SDK's XGLocalMessage: a message to show at a date, hour and minute.
package com.tencent.android.tpush;

import java.util.HashMap;

public class XGLocalMessage {
    int type;
    String title;
    String content;
    HashMap<String, Object> customContent = new HashMap<>();
    String date;
    String hour;
    String min;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomContent(HashMap<String, Object> customContent) {
        this.customContent = customContent;
    }

    /** yyyyMMdd */
    public void setDate(String date) {
        this.date = date;
    }

    /** 00 to 23. */
    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
