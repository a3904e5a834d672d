/*
 * Provides a TextureView that React Native renders as "RCTFrameAnimationView". It plays a frame
 * sequence through SilkyAnimation and reports the start and finish to JavaScript as direct events
 * tagged with this view's id. setSource is the only call that starts playback.
 */
package com.dravinex.idol.customView;

import android.view.MotionEvent;
import android.view.TextureView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class FrameAnimationView extends TextureView {

    private ThemedReactContext mThemedReactContext;
    private RCTEventEmitter mEventEmitter;

    /**
     * Built once in the constructor with a 50 ms frame interval, which is 20 frames per second;
     * the scale type 6 is passed through as given.
     */
    private SilkyAnimation mAnimation;

    public FrameAnimationView(ThemedReactContext context) {
        super(context);

        mThemedReactContext = context;
        mEventEmitter = mThemedReactContext.getJSModule(RCTEventEmitter.class);

        mAnimation = new SilkyAnimation.Builder(this)
                .setFrameInterval(50)
                .setScaleType(6)
                .setAnimationListener(new SilkyAnimation.AnimationStateListener() {
                    @Override
                    public void onStart() {
                        WritableMap event = Arguments.createMap();
                        // getId() returns the React tag that React Native assigns as the view id,
                        // so JavaScript can route the event to this component's onAnimationStart
                        // prop.
                        mEventEmitter.receiveEvent(getId(), "onAnimationStart", event);
                    }

                    @Override
                    public void onFinish() {
                        WritableMap event = Arguments.createMap();
                        mEventEmitter.receiveEvent(getId(), "onAnimationEnd", event);
                    }
                })
                .build();
    }

    public void setSource(String path) {
        // Each new path calls start again, and any earlier run is handled however SilkyAnimation
        // treats a repeated start.
        mAnimation.start(path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
