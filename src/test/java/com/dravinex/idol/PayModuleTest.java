/*
 * Calls PayModule.requestAlipay through the React context with a Promise that records how it
 * settled, and checks how Alipay auth results map onto it. Status 9000 resolves true. Any other
 * status rejects with the status as code and the memo as message. An empty auth string rejects
 * with 4000. AuthTask.answer sets the result the auth task returns.
 */
package com.dravinex.idol;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.AuthTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayModuleTest {

    @After
    public void restoreAlipayAnswer() {
        // The answer is static and outlives a test, so it goes back to the 6001 cancel after each
        // one; otherwise a 9000 set by one test would make later tests resolve.
        AuthTask.answer("6001", "cancelled");
    }

    /** Calls PayModule.requestAlipay as JS does; returns how its promise was settled. */
    private static Object requestAlipay(String authInfo) throws Exception {
        ReactApplicationContext react = Robolectric.buildActivity(MainActivity.class).setup().get().getReactContext();
        CompletableFuture<Object> settled = new CompletableFuture<>();
        // Both outcomes complete one future, resolve with its value and reject with "code:
        // message", so a single assertEquals covers either.
        react.callNativeMethod("PayModule", "requestAlipay", authInfo, new Promise() {
            @Override
            public void resolve(Object value) {
                settled.complete(value);
            }

            @Override
            public void reject(String code, String message) {
                settled.complete(code + ": " + message);
            }
        });
        // If the promise is never settled, the test fails after 10 s instead of hanging.
        return settled.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void requestAlipayRejectsWithTheStatusAndMemo() throws Exception {
        assertEquals("6001: cancelled", requestAlipay("app_id=1&sign=x"));
    }

    @Test
    public void requestAlipayResolvesTrueOnStatus9000() throws Exception {
        AuthTask.answer("9000", "ok");
        assertEquals(true, requestAlipay("app_id=1&sign=x"));
    }

    @Test
    public void requestAlipayRejectsAnEmptyAuthString() throws Exception {
        assertEquals("4000: authInfo is empty", requestAlipay(""));
    }
}
