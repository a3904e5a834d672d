/*
 * Registers FrameAnimationView with React Native under "RCTFrameAnimationView". The "path" prop
 * starts playback, and the two animation events are exported so JavaScript receives them through
 * the onAnimationStart and onAnimationEnd props.
 */
package com.dravinex.idol.customView;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class FrameAnimationViewManager extends SimpleViewManager<FrameAnimationView> {

    public static final String REACT_CLASS = "RCTFrameAnimationView";

    public FrameAnimationViewManager() {

    }

    @Override
    protected FrameAnimationView createViewInstance(ThemedReactContext reactContext) {
        return new FrameAnimationView(reactContext);
    }

    /**
     * Runs whenever JavaScript sets or changes path, restarting playback with the new value.
     */
    @ReactProp(name = "path")
    public void setPath(FrameAnimationView view, String path) {
        view.setSource(path);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // These keys must match the event names FrameAnimationView passes to receiveEvent, and
        // registrationName is the JavaScript prop that receives each callback.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put("onAnimationStart", MapBuilder.of("registrationName", "onAnimationStart"));
        builder.put("onAnimationEnd", MapBuilder.of("registrationName", "onAnimationEnd"));
        return builder.build();
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
