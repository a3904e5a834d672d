// Stand-in for React Native's ReactActivity. On create it starts React Native with the packages
// of the application's ReactNativeHost: one ReactApplicationContext, with this activity as its
// current activity, holding every native module and view manager under its name.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

public abstract class ReactActivity extends Activity {
    private ReactApplicationContext mReactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactContext = new ReactApplicationContext(getApplicationContext());
        mReactContext.onHostResume(this);
        ReactNativeHost host = ((ReactApplication) getApplication()).getReactNativeHost();
        for (ReactPackage reactPackage : host.getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.nativeModules.put(module.getName(), module);
            }
            for (ViewManager manager : reactPackage.createViewManagers(mReactContext)) {
                mReactContext.viewManagers.put(manager.getName(), manager);
            }
        }
    }

    public ReactApplicationContext getReactContext() {
        return mReactContext;
    }
}
