package com.dravinex.idol;

import android.util.Log;

/**
 * The app's log lines, written through android.util.Log.
 */
public class LogUtil {
    public static final String TAG = "idol";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
