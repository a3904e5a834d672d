/*
 * Handles the broadcast sent when a user taps a notification built by
 * MessageReceiver.onTextMessage. It saves the tapped notification's text to shared preferences,
 * forwards that text to JavaScript as a device event when a React context is held, and then brings
 * the app's launch activity to the front. Each click overwrites the previous stored entry, so only
 * the latest tapped notification is kept.
 */
package com.dravinex.idol.XGReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dravinex.idol.LogUtil;

public class ClickNotifcationReceiver extends BroadcastReceiver
{
    public ClickNotifcationReceiver()
    {
    }
    
    /**
     * Static so any receiver instance can reach it, and MessageReceiver emits through this same
     * field. While it is null, a click is only stored and the app launched.
     */
    public static ReactContext myReactContext = null;

    @Override
    public void onReceive (Context context, Intent intent) {
        
        LogUtil.i("XGReceiver ClickNotifcationReceiver onReceive=" + intent.getStringExtra("notification_info"));
        
        String notification = intent.getStringExtra("notification_info");
        // Absent or empty text leaves the previously stored notification untouched.
        if(notification != null && notification.length() != 0){
            SharedPreferences sp = context.getSharedPreferences(MessageReceiver.PREFERENCES_NAME, Context.MODE_APPEND);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(MessageReceiver.KEY_NOTIFICATION);
            editor.putString(MessageReceiver.KEY_NOTIFICATION, notification);
            editor.commit();
        }
        
        if (myReactContext != null && context != null && intent != null) {
            WritableMap notificationInfo = new WritableNativeMap();
            // The text goes under "notificationInfo" and may be null here, because the emit does
            // not depend on the storage check above.
            notificationInfo.putString("notificationInfo", notification);
            myReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(MessageReceiver.EVENT_XG_NOTIFICATION_CLICKED, notificationInfo);
            
        }
        
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.dravinex.idol");
        // NEW_TASK is required because startActivity is called from a receiver context rather than
        // an Activity.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(launchIntent);
    }
    
}
