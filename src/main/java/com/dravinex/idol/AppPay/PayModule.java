/*
 * Exposes a React Native method that runs an Alipay authorization request and settles the
 * JavaScript promise from the result. The authorization string goes unchanged to AuthTask.authV2.
 * The resultStatus entry of the returned map decides whether the promise resolves or rejects.
 */
package com.dravinex.idol.AppPay;

import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public class PayModule extends ReactContextBaseJavaModule
{
    protected final String TAG = "PayModule";
    protected ReactApplicationContext _context;
    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        _context=reactContext;
    }

    @Override
    public String getName() {
        return "PayModule";
     }

    @ReactMethod
    public void requestAlipay(final String authInfo, final Promise promise) {
        // The work runs on the thread started below, so requestAlipay returns at once and the
        // promise is settled later from that thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(getCurrentActivity());
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Log.d("zhuzhu",result.get("resultStatus"));

                switch (result.get("resultStatus")) {
                    // Only the status string "9000" resolves, with true; any other status rejects,
                    // using the status as the error code and the memo entry as the message.
                    case "9000": {
                        promise.resolve(true);
                        break;
                    }
                    default: {
                        promise.reject(result.get("resultStatus"), result.get("memo"));
                        break;
                    }
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
