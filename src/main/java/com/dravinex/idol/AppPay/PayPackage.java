/*
 * Registers the payment module with React Native, supplying no view managers and a single
 * PayModule built on the given application context.
 */
package com.dravinex.idol.AppPay;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayPackage implements ReactPackage  {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        // Each call creates a new PayModule bound to the context passed in.
        return Arrays.<NativeModule>asList(new PayModule(reactContext));
    }
}
