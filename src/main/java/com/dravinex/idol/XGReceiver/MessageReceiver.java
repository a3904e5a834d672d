/*
 * Receives callbacks from the push SDK's base receiver. Registration and tag results are only
 * logged. A shown notification and a passthrough text message both feed receiveNewMessage, which
 * emits "receive_new_message" to JavaScript when the JSON carries newMessageInfo. A clicked
 * notification's custom JSON is stored and emitted as EVENT_XG_NOTIFICATION_CLICKED, mirroring
 * ClickNotifcationReceiver. onTextMessage also posts its own local notification, and tapping it is
 * handled by ClickNotifcationReceiver. Every JavaScript emit here goes through
 * ClickNotifcationReceiver.myReactContext, not this class's own field.
 */
package com.dravinex.idol.XGReceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dravinex.idol.LogUtil;
import com.dravinex.idol.R;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    /**
     * The companion channel and the default channel both use this id, so they are one system
     * channel, and creating it again only updates its name.
     */
    private static final String PUSH_CHANNEL_ID = "1";
    public static final String TAG = "MessageReceiver";
    /**
     * This file name and KEY_NOTIFICATION are shared with ClickNotifcationReceiver, so both kinds
     * of click overwrite the same single entry.
     */
    public static final String PREFERENCES_NAME = "idol_clicked_notification";
    public static final String KEY_NOTIFICATION = "notification";
    
    public static final String EVENT_XG_NOTIFICATION_CLICKED = "xg_notification_clicked";
    
    public static ReactContext myReactContext = null;
    public static final String PUSH_CHANNEL_NAME = "channel_default";
    public static final String PUSH_CHANNEL_COMPANION = "companion";


    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 means success; any other value is logged together with the code. The
        // three tag and unregister callbacks below follow the same pattern.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败,错误码:" + errorCode;
        }
        LogUtil.i("onRegisterResult " + text);
    }
    
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败,错误码: " + errorCode;
        }
        LogUtil.i("onUnregisterResult " + text);
    }
    
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码: " + errorCode;
        }
        LogUtil.i("onSetTagResult " + text);
    }
    
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码: " + errorCode;
        }
        LogUtil.i("onDeleteTagResult " + text);
    }
    
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        LogUtil.i("onNotifactionShowedResult " + notifiShowedRlt);
        
        
        // The whole custom content is passed on; receiveNewMessage emits only if it parses as JSON
        // with a newMessageInfo member.
        String strCustom = notifiShowedRlt.getCustomContent();
        receiveNewMessage(strCustom);
        
    }
    
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult notificationResult) {
        LogUtil.i("onNotifactionClickedResult" + notificationResult.getCustomContent());
        try {
            String strCustom = notificationResult.getCustomContent();
            // Null or empty custom content returns here, so nothing is stored or emitted.
            if(strCustom == null || "".equals(strCustom)){
                return;
            }
            
            // Malformed JSON throws a JSONException, caught below, which skips both storing and
            // emitting.
            JSONObject json = new JSONObject(strCustom);
            
            String notification = null;
            // Only the "notificationInfo" member is used; any other members are ignored.
            if (json.has("notificationInfo")) {
                notification = json.getString("notificationInfo");
            }
            
            if(notification != null && notification.length() != 0){
                SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(KEY_NOTIFICATION);
                editor.putString(KEY_NOTIFICATION, notification);
                // commit writes synchronously, so the value is saved before the event below is
                // emitted.
                editor.commit();
            }
            
            if (ClickNotifcationReceiver.myReactContext != null && notification != null) {
                WritableMap notificationInfo = new WritableNativeMap();
                // The text goes under KEY_NOTIFICATION ("notification"), while
                // ClickNotifcationReceiver puts the same text under "notificationInfo".
                notificationInfo.putString(KEY_NOTIFICATION, notification);
                ClickNotifcationReceiver.myReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(EVENT_XG_NOTIFICATION_CLICKED, notificationInfo);
                
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Parses the given string as JSON and forwards only its newMessageInfo member. For example,
     * {"newMessageInfo":"x"} emits {newMessageInfo:"x"}, {} emits nothing, and non-JSON text only
     * prints a stack trace.
     */
    private void receiveNewMessage(String json) {
        LogUtil.i("receiveNewMessage" + json);
        if (json != null && !"".equals(json)) {
            try {
                JSONObject customJson = new JSONObject(json);
                if (ClickNotifcationReceiver.myReactContext != null && customJson.has("newMessageInfo")) {
                    WritableMap param = new WritableNativeMap();
                    param.putString("newMessageInfo", customJson.getString("newMessageInfo"));
                    ClickNotifcationReceiver.myReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("receive_new_message", param);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }
    
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 获取消息内容
        LogUtil.i("收到透传消息:" + message.toString());
        
        String customContent = message.getCustomContent();
        // When customContent is null, these defaults stand: id 0, empty text and type, and sound
        // and vibration both on.
        int id = 0;
        int notifcationId = 0;
        String notification = "";
        String ticker = "";
        String type = "";
        //是否发出声音
        boolean enableSound = true;
        //是否震动手机
        boolean enableVibrator = true;
        if (customContent != null) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(customContent);
                // id存在，则取出id
                if (obj.has("id")) {
                    id = obj.getInt("id");
                } else {
                    // A missing id becomes a random value in [0, Integer.MAX_VALUE). For example,
                    // a random draw of 0.5 gives 1073741823. This id later becomes the
                    // PendingIntent request code.
                    id = (int) (Math.random() * Integer.MAX_VALUE);
                }
                // notification存在，则取出notification
                if (obj.has("notification_info")) {
                    notification = obj.getString("notification_info");
                }
                
                if (obj.has("ticker")) {
                    ticker = obj.getString("ticker");
                }
                
                //notifcationId存在，则取出notifcationId
                if (obj.has("notifcationId")) {
                    notifcationId = obj.getInt("notifcationId");
                } else{
                    // Without its own notifcationId, the posted notification reuses id, so a later
                    // message with the same id replaces the one on screen.
                    notifcationId = id;
                }
                
                
                // optString returns "" when type is missing, so type is never null and selects the
                // default channel.
                type = obj.optString("type");
                
                //enableSound存在，则取出
                if (obj.has("enableSound")) {
                    enableSound = obj.getBoolean("enableSound");
                } 
                
                //enableVibrator存在，则取出
                if (obj.has("enableVibrator")) {
                    enableVibrator = obj.getBoolean("enableVibrator");
                } 
                
                Log.d(TAG, "获得透传消息数据" + ",id: " + id + ", notification_info: " + notification + ", ticker: " + ticker);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON ends the method before any notification is built or any message
                // is forwarded.
                return;
            }
        }
        
        // Only the notification_info text is forwarded, so newMessageInfo must sit in JSON inside
        // that string. For example, {"notification_info":"{\"newMessageInfo\":\"hi\"}"} emits
        // "hi".
        receiveNewMessage(notification);
        
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // android 8.0以上需要设置channel

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.i("XGModule", "xxxxxxxxxxxxxxxxxxxxxxx");
            //设置通知channel
            NotificationChannel channel = null;

            // The "companion" type changes only the channel's name, since both branches use the
            // same id and high importance.
            if(PUSH_CHANNEL_COMPANION.equals(type)){
                channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_COMPANION,
                        NotificationManager.IMPORTANCE_HIGH);
            }else{
                channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
            }


            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        // 构造通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        
        builder.setContentTitle(message.getTitle()).setTicker(ticker)// 设置在status
        
        .setContentText(message.getContent())// 消息的内容
        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)//锁屏时隐藏通知内容
        .setPriority(NotificationCompat.PRIORITY_HIGH)//自定义消息的优先级
        .setSmallIcon(R.mipmap.ic_launcher)
        // 通知的图标
        .setCategory(NotificationCompat.CATEGORY_CALL)
        .setVibrate(new long[] {
                    0, enableVibrator?300:0
                }) //使用自定义的震动        
        .setAutoCancel(true)// 点击取消通知
        .setChannelId(PUSH_CHANNEL_ID);
        Calendar cal = Calendar.getInstance();
        // Hours 0 through 7 are silent. For example, 07:59 gives hour 7 and no sound, while 08:00
        // gets the default notification tone. On API 26 and later the channel's own sound settings
        // apply instead.
        int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        //半夜0点到早上8点不响铃
        if(hourOfDay >= 0 && hourOfDay < 8){
            builder.setSound(null);
        } else{
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));// 设置提示音
        }
        
        
        // A false enableSound mutes even daytime messages; a true value cannot restore the tone at
        // night.
        if(!enableSound){
            builder.setSound(null);
        }
        
        
        // 构造意图
        Intent clickIntent = new Intent(context, ClickNotifcationReceiver.class);
        clickIntent.setAction("com.dravinex.idol.ClickNotifcationReceiver.action.FEEDBACK");
        // ClickNotifcationReceiver reads the text back under this same extra key.
        clickIntent.putExtra("notification_info", notification);
        // A message that reuses an id updates the existing PendingIntent's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        // This replaces the mipmap small icon set earlier in the chain.
        builder.setSmallIcon(R.drawable.ic_launcher);
        Notification notification1 = builder.build();

        // The lights default is OR-ed into the built Notification, keeping any defaults the
        // builder already set.
        notification1.defaults |= Notification.DEFAULT_LIGHTS;
        
        // 发送通知
        try
        {
            // Posting with an existing notifcationId replaces that notification; any exception
            // raised here is ignored.
            manager.notify(notifcationId, notification1);
        }
        catch (Exception e){
            
        }
    }
}
