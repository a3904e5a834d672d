// Stand-in for the XG push SDK's XGPushManager: a local replacement of the push service. It
// issues this install's device token, schedules local messages with AlarmManager, and delivers
// results and messages to the app's XGPushBaseReceiver as broadcasts.
package com.tencent.android.tpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final int ERROR_NETWORK = 10004;
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LAST_ID = "last_local_id";
    private static final String KEY_LOCAL_IDS = "local_ids";

    public static void registerPush(Context context, XGIOperateCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            XGPushConfig.log("register failed: no active network");
            callback.onFail(null, ERROR_NETWORK, "no active network");
            context.sendBroadcast(broadcast(context, ACTION_FEEDBACK, "register").putExtra("code", ERROR_NETWORK));
            return;
        }
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        XGPushConfig.log("registered, token " + token);
        callback.onSuccess(token, 0);
        context.sendBroadcast(broadcast(context, ACTION_FEEDBACK, "register").putExtra(KEY_TOKEN, token));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
        XGPushConfig.log("unregistered");
        context.sendBroadcast(broadcast(context, ACTION_FEEDBACK, "unregister"));
    }

    /** Schedules the message for its date, hour and minute; returns its id. */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        long time;
        try {
            time = new SimpleDateFormat("yyyyMMddHHmm").parse(message.date + message.hour + message.min).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad local message time", e);
        }
        SharedPreferences prefs = prefs(context);
        long id = prefs.getLong(KEY_LAST_ID, 0) + 1;
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_LOCAL_IDS, new HashSet<>()));
        ids.add(String.valueOf(id));
        prefs.edit().putLong(KEY_LAST_ID, id).putStringSet(KEY_LOCAL_IDS, ids).apply();
        // The message's type is ignored here, so every local message reaches the receiver as a
        // text message through onTextMessage, whereas the XG SDK shows a notification-type local
        // message in the status bar.
        Intent text = broadcast(context, ACTION_PUSH_MESSAGE, "text")
                .putExtra("title", message.title)
                .putExtra("content", message.content)
                .putExtra("custom_content", new JSONObject(message.customContent).toString());
        alarmManager(context).set(AlarmManager.RTC_WAKEUP, time, localMessage(context, id, text));
        XGPushConfig.log("local message " + id + " at " + time);
        return id;
    }

    public static void clearLocalNotifications(Context context) {
        SharedPreferences prefs = prefs(context);
        for (String id : prefs.getStringSet(KEY_LOCAL_IDS, new HashSet<>())) {
            Intent text = broadcast(context, ACTION_PUSH_MESSAGE, "text");
            alarmManager(context).cancel(localMessage(context, Long.parseLong(id), text));
        }
        prefs.edit().remove(KEY_LOCAL_IDS).apply();
        XGPushConfig.log("local messages cleared");
    }

    static Intent broadcast(Context context, String action, String type) {
        return new Intent(action).setPackage(context.getPackageName()).putExtra("type", type);
    }

    private static PendingIntent localMessage(Context context, long id, Intent text) {
        return PendingIntent.getBroadcast(context, (int) id, text,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
