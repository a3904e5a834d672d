/*
 * Registers Live2DView with React Native under the name "Live2DView" and passes its sceneData prop
 * on to native code.
 */
package com.dravinex.idol.Live2DView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dravinex.idol.JniBridgeJava;

public class Live2DManager extends SimpleViewManager<Live2DView> {

    @Override
    protected Live2DView createViewInstance(ThemedReactContext reactContext) {
        return new Live2DView(reactContext);
    }

    @ReactProp(name = "sceneData")
    public void setSourceJson(Live2DView view, String sceneData) {
        JniBridgeJava.nativeSetSceneData(sceneData);
    }

    @Override
    public String getName(){
        return "Live2DView";
    }
}
