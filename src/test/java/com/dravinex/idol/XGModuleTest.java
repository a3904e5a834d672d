/*
 * Exercises the XG native module and XG's broadcast receiver under Robolectric. Tests call the
 * module through the React context as JS does and deliver push broadcasts to the app. They then
 * read back what landed in Robolectric's shadows, the notifications, channels, alarms, started
 * activities, preferences and log lines, plus the events recorded in the context's jsEvents.
 * callback and xgDelivers idle the main looper afterwards, since broadcasts and posted callbacks
 * run there.
 */
package com.dravinex.idol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dravinex.idol.XGReceiver.MessageReceiver;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XGModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The real manager is needed for channel lookups, and the shadow lists posted notifications by
     * id.
     */
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager notifications = shadowOf(notificationManager);
    /**
     * Records the alarms that local notifications set, so they can be inspected and fired by hand.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private ReactApplicationContext react;

    @Before
    public void startApp() {
        react = Robolectric.buildActivity(MainActivity.class).setup().get().getReactContext();
    }

    /** Calls XG.method(args..., callback) as JS does; returns what the callback got. */
    private Object[] callback(String method, Object... args) throws Exception {
        List<Object[]> results = new ArrayList<>();
        // The callback goes last: ("prefs", "key", false) becomes ("prefs", "key", false,
        // callback).
        Object[] jsArgs = Arrays.copyOf(args, args.length + 1);
        jsArgs[args.length] = (Callback) results::add;
        react.callNativeMethod("XG", method, jsArgs);
        idle();
        // Only the first result is returned; with no invocation at all, get(0) throws and the test
        // fails.
        return results.get(0);
    }

    /** The XG service delivering a broadcast of the given type to the app. */
    private void xgDelivers(String type, String customContent) {
        // The explicit package limits the broadcast to this app; type picks the handling: "text"
        // for a pass-through message, "showed" and "clicked" for XG's own notifications.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("title", "Title").putExtra("content", "Content")
                .putExtra("custom_content", customContent));
        idle();
    }

    private Map<?, ?> lastEvent(String name) {
        Map<?, ?> data = null;
        // Every event is scanned and the last match kept, so a repeated event gives its newest
        // data, and one never sent gives null.
        for (Object[] event : react.jsEvents) {
            if (event[0].equals("RCTDeviceEventEmitter") && event[1].equals(name)) {
                data = (Map<?, ?>) event[2];
            }
        }
        return data;
    }

    private String storedNotification() {
        // Where the receiver stores a tapped notification's payload; mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(MessageReceiver.PREFERENCES_NAME, 0).getString(MessageReceiver.KEY_NOTIFICATION, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerGivesTheDeviceToken() throws Exception {
        Object[] result = callback("register");
        // Success is a non-empty token, code 0 and an empty third value.
        assertFalse(((String) result[0]).isEmpty());
        assertEquals(0, result[1]);
        assertEquals("", result[2]);
    }

    @Test
    public void registerWithoutNetworkFails() throws Exception {
        // With no active network, register must fail with an empty token, a nonzero code and some
        // message.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Object[] result = callback("register");
        assertEquals("", result[0]);
        assertNotEquals(0, result[1]);
        assertNotNull(result[2]);
    }

    @Test
    public void unregisterOnAnUnlistedBrandUnregistersXG() throws Exception {
        // An unlisted brand makes unregister go to XG itself rather than a vendor SDK.
        ShadowBuild.setBrand("Nokia");
        Object token = callback("register")[0];
        react.callNativeMethod("XG", "unregister");
        idle();
        // A later register yields a different token, which shows the first one was dropped.
        assertNotEquals(token, callback("register")[0]);
    }

    @Test
    public void enableDebugFromJSTurnsXGDebugOn() throws Exception {
        // Turning debug off and clearing logs first means any XGPush log line must come from the
        // JS call.
        XGPushConfig.enableDebug(app, false);
        ShadowLog.clear();
        react.callNativeMethod("XG", "enableDebug", true);
        assertFalse(ShadowLog.getLogsForTag("XGPush").isEmpty());
    }

    @Test
    public void localNotificationIsShownWhenDueAndItsTapReachesJSAndOpensTheApp() throws Exception {
        Calendar at = Calendar.getInstance();
        // Half past midnight: hour 00, not 24.
        at.set(2030, Calendar.JANUARY, 2, 0, 30, 0);
        // Zero milliseconds, so the time passed as seconds can come back as the alarm time
        // exactly.
        at.set(Calendar.MILLISECOND, 0);
        // Besides the time in seconds, the payload and the id 5 under which the notification is
        // posted are checked below.
        react.callNativeMethod("XG", "addLocalNotification", 1, at.getTimeInMillis() / 1000.0, "Title", "Content",
                "Ticker", "payload", 5, true, true);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm must trigger at the requested instant, to the millisecond.
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        // Firing by hand and idling lets the alarm's receiver post the notification.
        alarms.fireAlarm(alarm);
        idle();
        Notification notification = notifications.getNotification(5);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));

        // The tap must store the payload, send xg_notification_clicked with it under
        // notificationInfo and open MainActivity.
        notification.contentIntent.send();
        idle();
        assertEquals("payload", storedNotification());
        assertEquals("payload", lastEvent("xg_notification_clicked").get("notificationInfo"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void clearLocalNotificationsCancelsTheScheduledOnes() throws Exception {
        // 1.9e9 seconds after the epoch lies well in the future, so the alarm is really scheduled.
        react.callNativeMethod("XG", "addLocalNotification", 1, 1.9e9, "Title", "Content", "", "", 5, true, true);
        assertEquals(1, alarms.getScheduledAlarms().size());
        react.callNativeMethod("XG", "clearLocalNotifications");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelNotificationRemovesAShownOne() throws Exception {
        // The message's custom content names id 7, so cancelNotification(7) must remove that
        // notification.
        xgDelivers("text", "{\"notifcationId\":7}");
        assertNotNull(notifications.getNotification(7));
        react.callNativeMethod("XG", "cancelNotification", 7);
        assertNull(notifications.getNotification(7));
    }

    @Test
    public void getNativeSharedPreferencesReadsAndRemovesAValue() throws Exception {
        app.getSharedPreferences("prefs", 0).edit().putString("key", "value").commit();
        // The last argument removes the value after reading: false leaves it, true returns it once
        // more and deletes it, so the third read gives null.
        assertEquals("value", callback("getNativeSharedPreferences", "prefs", "key", false)[0]);
        assertEquals("value", callback("getNativeSharedPreferences", "prefs", "key", true)[0]);
        assertNull(callback("getNativeSharedPreferences", "prefs", "key", false)[0]);
    }

    @Test
    public void passThroughMessagePostsItsNotificationAndSendsTheNewMessageToJS() {
        // custom_content is JSON whose notification_info is itself a JSON string, escaped twice:
        // id 3 names the notification, type "companion" the channel name, and newMessageInfo goes
        // to JS.
        xgDelivers("text", "{\"id\":3,\"type\":\"companion\",\"ticker\":\"Ticker\",\"notification_info\":\"{\\\"newMessageInfo\\\":\\\"hello\\\"}\"}");
        Notification notification = notifications.getNotification(3);
        assertEquals("Ticker", notification.tickerText.toString());
        // Channel id "1" serves both types tested here; only its name depends on the type.
        assertEquals("1", notification.getChannelId());
        assertEquals("companion", notificationManager.getNotificationChannel("1").getName());
        assertEquals("hello", lastEvent("receive_new_message").get("newMessageInfo"));
    }

    @Test
    public void tapOnAPassThroughNotificationReplacedUnderTheSameIdGivesTheNewerPayload() throws Exception {
        xgDelivers("text", "{\"id\":6,\"notification_info\":\"old\"}");
        xgDelivers("text", "{\"id\":6,\"notification_info\":\"new\"}");
        // Two messages under id 6: the second replaces the first, so the notification shown must
        // carry the newer payload when tapped.
        notifications.getNotification(6).contentIntent.send();
        idle();
        assertEquals("new", storedNotification());
    }

    @Test
    public void passThroughMessageOfAnotherTypeUsesTheDefaultChannelName() {
        // A type other than companion still posts, falls back to the channel name channel_default
        // and sends no receive_new_message.
        xgDelivers("text", "{\"id\":4,\"type\":\"chat\"}");
        assertNotNull(notifications.getNotification(4));
        assertEquals("channel_default", notificationManager.getNotificationChannel("1").getName());
        assertNull(lastEvent("receive_new_message"));
    }

    @Test
    public void passThroughMessageWithInvalidJsonPostsNothing() {
        // Unparsable custom content must post nothing and must not fail the receiver.
        xgDelivers("text", "{not json");
        assertEquals(0, notifications.size());
    }

    @Test
    public void xgNotificationShownSendsTheNewMessageAndItsTapStoresAndSendsThePayload() {
        // showed: XG already displayed the notification, and the custom content goes to JS as
        // receive_new_message.
        xgDelivers("showed", "{\"newMessageInfo\":\"hello\"}");
        assertEquals("hello", lastEvent("receive_new_message").get("newMessageInfo"));

        // clicked: the payload is stored and sent under the key notification, unlike
        // notificationInfo for local notifications.
        xgDelivers("clicked", "{\"notificationInfo\":\"payload\"}");
        assertEquals("payload", storedNotification());
        assertEquals("payload", lastEvent("xg_notification_clicked").get("notification"));
    }

    @Test
    public void shouldInitIsTrueInTheMainProcess() {
        // Robolectric runs the app in its main process, where shouldInit must be true.
        assertTrue(XGModule.shouldInit(app));
    }
}
