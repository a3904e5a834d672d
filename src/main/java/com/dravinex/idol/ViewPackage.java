/*
 * Registers two view managers with React Native and no native modules; MainApplication lists it
 * beside the other packages.
 */
package com.dravinex.idol;

import com.dravinex.idol.Live2DView.Live2DManager;
import com.dravinex.idol.customView.FrameAnimationViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Exposes the native views RCTFrameAnimationView and Live2DView.
 */
public class ViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // No modules, so the launch test finds nothing of this package among the native modules.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds new managers; JS addresses them by the names the managers give,
        // RCTFrameAnimationView and Live2DView, as the launch test checks.
        return Arrays.<ViewManager>asList(
            new FrameAnimationViewManager(),
            new Live2DManager()
        );
    }
}
