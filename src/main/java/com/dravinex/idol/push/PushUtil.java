package com.dravinex.idol.push;

import android.os.Build;

import com.facebook.react.bridge.ReactContext;

public class PushUtil {
    /** Set by XGModule, so that push code can reach JavaScript. */
    public static ReactContext myReactContext = null;

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
