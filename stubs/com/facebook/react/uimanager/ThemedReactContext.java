// Stand-in for React Native's ThemedReactContext: the context views are made with; it reaches JS
// through the React context it wraps.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    private final ReactContext mReactContext;

    public ThemedReactContext(ReactContext reactContext, Context base) {
        super(base);
        mReactContext = reactContext;
    }

    @Override
    public <T> T getJSModule(Class<T> jsInterface) {
        return mReactContext.getJSModule(jsInterface);
    }
}
