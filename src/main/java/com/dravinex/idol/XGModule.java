/*
 * Bridges Tencent XG push and the Xiaomi, Huawei, OPPO and vivo vendor push SDKs into React
 * Native, and also schedules XG local notifications, cancels shown notifications and reads shared
 * preferences for JavaScript. getBrand turns the device brand into a vendor key, and both
 * registerNotXG and unregister switch on that key to pick the vendor SDK. Registration results
 * reach JavaScript through Callback objects. XG results go through XGRegisterHandler, OPPO results
 * through its PushAdapter, and the Xiaomi, Huawei and vivo callbacks are handed to their receiver
 * classes. The constructor publishes the React context into static fields of
 * ClickNotifcationReceiver and PushUtil so those classes can reach JavaScript.
 */
package com.dravinex.idol;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.dravinex.idol.XGReceiver.ClickNotifcationReceiver;
import com.dravinex.idol.push.PushUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Exposed to JavaScript under the name "XG"; it keeps the React context and the last device token
 * returned by XG registration.
 */
public class XGModule extends ReactContextBaseJavaModule {
    protected ReactApplicationContext _context;
    /**
     * Only XGRegisterHandler.onSuccess assigns this, so it stays null until an XG registration
     * succeeds.
     */
    protected String _token = null;

    public XGModule(ReactApplicationContext reactContext) {
        super(reactContext);
        _context = reactContext;
        // These are static fields, so each new module instance overwrites them and the receivers
        // see the most recently created context.
        ClickNotifcationReceiver.myReactContext = _context;
        PushUtil.myReactContext = _context;
    }

    @Override
    public String getName() {
        // The returned name will be used inside JavaScript to refer to this native module
        return "XG";
    }

    /**
     * The callback is not invoked here. For xiaomi, huawei and vivo it is stored in that vendor's
     * receiver class, and for oppo it goes to initOppoPush. When getBrand returns "" or an
     * unlisted brand, no branch runs and the callback is never used.
     */
    @ReactMethod
    public void registerNotXG(Callback callback) {

        String brand = getBrand();
        LogUtil.i("register brand: " + brand);
        switch (brand){
            case "xiaomi":
                initXiaoMiPush(_context);
                XiaoMiPushReceiver.setCallback(callback);
                break;
            case "huawei":
                initHuaweiPush();
                HuaweiPushReceiver.setCallback(callback);
                break;
            case "oppo":
                initOppoPush(_context, callback);
                break;
            case "vivo":
                initVivoPush();
                VivoPushReceiver.setCallback(callback);
                break;
            default:
                break;
        }

    }

    @ReactMethod
    public void register(Callback callback) {
        // On success the callback receives (token, 0, ""), and on failure ("", errCode, msg).
        XGIOperateCallback xgCallback = new XGRegisterHandler(this, callback);
        XGPushManager.registerPush(getReactApplicationContext(), xgCallback);
    }

    @ReactMethod
    public void unregister() {
        // XG is always unregistered first; a vendor SDK is then turned off only when getBrand
        // yields one of the four handled keys.
        XGPushManager.unregisterPush(_context);
        String brand = getBrand();
        switch (brand){
            case "xiaomi":
                MiPushClient.unregisterPush(_context);
                break;
            case "huawei":
                //删除 token
                HMSAgent.Push.deleteToken(HuaweiPushReceiver.sToken, null);
                break;
            case "oppo":
                PushManager.getInstance().unRegister();
                break;
            case "vivo":
                // The state reported by vivo is ignored.
                PushClient.getInstance(_context.getApplicationContext()).turnOffPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int state) {
                    }
                });
                break;
        }
    }

    /**
     * Normalises the brand to a vendor key after lowercasing. "HONOR" becomes "honor" and maps to
     * "huawei". "oppo" and "vivo" are returned only when the vendor SDK reports support, otherwise
     * "". Any other brand, such as "samsung", is returned as is and matches no vendor branch in
     * the callers.
     */
    public String getBrand(){
        String brand = PushUtil.getDeviceBrand();
        brand = brand.toLowerCase();
        String cBrand = "";
        switch (brand){
            case "xiaomi":
                cBrand = "xiaomi";
                break;
            case "huawei":
                cBrand = "huawei";
                break;
            case "honor":
                cBrand = "huawei";
                break;
            case "oppo":
                //设备是否支持
                if(PushManager.isSupportPush(_context)){
                    cBrand = "oppo";
                }
                break;
            case "vivo":
                if(PushClient.getInstance(_context.getApplicationContext()).isSupport()) {
                    cBrand = "vivo";
                }
                break;
            default:
                // other brands are passed through unchanged
                cBrand = brand;
                break;
        }
        return cBrand;
    }

    @ReactMethod
    public void enableDebug(boolean isDebug){
        // Turns XG SDK debug mode on or off for this application context.
        XGPushConfig.enableDebug(getReactApplicationContext(), isDebug);
    }

    /**
     * initialize is called before turnOnPush. The listener only logs the state and the
     * registration id read when the state changes.
     */
    private void initVivoPush(){
        PushClient.getInstance(_context.getApplicationContext()).initialize();
        PushClient.getInstance(_context.getApplicationContext()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                LogUtil.i("vivo push sdk, onStateChanged : " + state);
                String regId = PushClient.getInstance(_context.getApplicationContext()).getRegId();
                LogUtil.i("vivo getRegId : " + regId);
            }
        });
    }

    /**
     * Both init and connect use the activity current at call time. The token request is issued
     * inside onConnect, so it only starts after the connection attempt reports back; only result
     * codes are logged here.
     */
    private void initHuaweiPush(){
        HMSAgent.init(_context.getCurrentActivity());
        HMSAgent.connect(_context.getCurrentActivity(), new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                LogUtil.i("HMS connect rst:" + rst);
                //获取token
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rst) {
                        LogUtil.i("getToken rst: rst" + rst);
                    }
                });
            }
        });
    }

    private void initXiaoMiPush(Context ctx) {
        // Registers with Xiaomi push, then installs a logger that forwards SDK log output to
        // LogUtil.
        MiPushClient.registerPush(ctx, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                LogUtil.i("LoggerInterface" + content + "," + t);
            }

            @Override
            public void log(String content) {
                LogUtil.i("LoggerInterface" + content);
            }
        };
        Logger.setLogger(ctx, newLogger);
    }

    //判断是否主进程
    public static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //data， hour， min是定时参数
    @ReactMethod
    public double addLocalNotification(double id, double notificationTime, String title, String content,
                               String ticker, String notificationInfo, int notifcationId,
                               boolean enableSound, boolean enableVibrator) {
        String DefaultPattern = "yyyyMMdd";
        //hashmap中写入自定义参数
        HashMap<String, Object> customContent = new HashMap<String, Object>();
        // These values travel with the message as its custom content, so whatever handles the
        // notification can read id, notifcationId and the sound and vibration flags back.
        customContent.put("id", id);
        customContent.put("notification_info", notificationInfo);
        customContent.put("ticker", ticker);
        customContent.put("notifcationId", notifcationId);
        customContent.put("enableSound", enableSound);
        customContent.put("enableVibrator", enableVibrator);

        XGLocalMessage msg = new XGLocalMessage();
        //本地推送类型
        msg.setType(2);
        //推送标题
        msg.setTitle(title);
        //推送内容
        msg.setContent(content);
        //推送参数
        msg.setCustomContent(customContent);
        // The cast applies before the multiplication, so fractional seconds are dropped first:
        // 12.9 becomes 12, then 12000 ms.
        Date txDate = new Date((long) notificationTime * 1000);
        msg.setDate(new SimpleDateFormat(DefaultPattern).format(txDate));
        msg.setHour(new SimpleDateFormat("HH").format(txDate));
        msg.setMin(new SimpleDateFormat("mm").format(txDate));

        LogUtil.i("Add local notification message " + msg);
        // The SDK result is widened to double for JavaScript.
        return XGPushManager.addLocalNotification(getReactApplicationContext(), msg);
    }

    @ReactMethod
    public void clearLocalNotifications() {
        XGPushManager.clearLocalNotifications(getReactApplicationContext());
        LogUtil.i("ClearLocalNotifications");
    }

    @ReactMethod
    public void cancelNotification(int notifcationId) {
        NotificationManager mNotificationManager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification this app posted with that id and no tag.
        mNotificationManager.cancel(notifcationId);
    }

    @ReactMethod
    public void getNativeSharedPreferences(String name, String key, boolean remove, Callback callback) {
        // The value is read before any removal, so the callback gets the stored value even when
        // remove is true. A missing key gives null.
        final SharedPreferences pref = getReactApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        String data = pref.getString(key, null);
        if (remove) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            // commit writes synchronously, so the key is gone before the callback runs.
            editor.commit();
        }
        callback.invoke(data);
    }

    /**
     * Holds an explicit module reference so the token can be stored on the module that started
     * registration.
     */
    class XGRegisterHandler implements XGIOperateCallback {
        protected Callback _callback;
        protected XGModule _xgModule;

        public XGRegisterHandler(XGModule xGModule, Callback callback) {
            _xgModule = xGModule;
            _callback = callback;
        }

        @Override
        public void onSuccess(Object token, int flag) {
            LogUtil.i("XG registered with device token: " + token);
            // The token is stored as a string and the same string is sent to JavaScript.
            _xgModule._token = token.toString();
            _callback.invoke(_xgModule._token, 0, "");
        }

        @Override
        public void onFail(Object token, int errCode, String msg) {
            LogUtil.i(String.format("XG failed to register, code: %d, message: %s", errCode, msg));
            _callback.invoke("", errCode, msg);
        }

    }

    /**
     * Registers only on devices where the OPPO SDK reports support, otherwise nothing happens and
     * the callback is never invoked. Only a successful onRegister (code 0) calls back, with
     * (registerID, 0, "oppo"). A failed registration and every other adapter event are only
     * logged.
     */
    private static void initOppoPush(Context ctx, Callback callback) {
        LogUtil.i("oppo initOppoPush ");
        if(PushManager.isSupportPush(ctx)){
            LogUtil.i("oppo PushManager.isSupportPush: ");
            PushManager.getInstance().register(ctx, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushAdapter() {

                @Override
                public void onRegister(int responseCode, String registerID) {
                    if(responseCode == 0){
                        String title = "注册成功";
                        String content = "registerId:" + registerID;
                        showResult(title,content);
                        if (callback != null) {
                            callback.invoke(registerID, 0, "oppo");
                        }
                    }else {
                        showResult("注册失败","code=" + responseCode + ",msg=" + registerID);
                    }
                }

                @Override
                public void onUnRegister(int responseCode) {
                    if(responseCode == 0){
                        showResult("注销成功", "code=" + responseCode);
                    }else {
                        showResult("注销失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onGetAliases(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("获取别名成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("获取别名失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onSetAliases(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("设置别名成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("设置别名失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onUnsetAliases(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("取消别名成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("取消别名失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onSetTags(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("设置标签成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("设置标签失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onUnsetTags(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("取消标签成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("取消标签失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onGetTags(int responseCode, List<SubscribeResult> list) {
                    if(responseCode == 0){
                        showResult("获取标签成功", "code=" + responseCode + ",msg=" + Arrays.toString(list.toArray()));
                    }else {
                        showResult("获取标签失败", "code=" + responseCode);
                    }
                }

                @Override
                public void onGetPushStatus(final int responseCode, int status) {
                    // Reported as normal only when both the response code and the status are 0.
                    if(responseCode == 0 && status == 0){
                        showResult("Push状态正常", "code=" + responseCode + ",status=" + status);
                    }else {
                        showResult("Push状态错误", "code=" + responseCode + ",status=" + status);
                    }
                }

                @Override
                public void onGetNotificationStatus(final int responseCode, final int status) {
                    if(responseCode == 0 && status == 0){
                        showResult("通知状态正常", "code=" + responseCode + ",status=" + status);
                    }else {
                        showResult("通知状态错误", "code=" + responseCode + ",status=" + status);
                    }
                }

                @Override
                public void onSetPushTime(int responseCode, String s) {
                    showResult("SetPushTime", "code=" + responseCode + ",result:" + s);
                }

                // Every adapter result goes only to the log, prefixed with "oppo".
                private void showResult(final String title, final String content) {
                    LogUtil.i("oppo " + title + "," + content);
                }
            });
        }


    }

}
