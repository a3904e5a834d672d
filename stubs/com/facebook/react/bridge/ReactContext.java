// Stand-in for React Native's ReactContext. React Native's JS runtime can't run here, so this
// context also plays the JS side of the bridge: it calls native modules and views by name with
// JS values, and keeps what JS received.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    /** The native modules and view managers, under the names JS knows them by. */
    public final Map<String, NativeModule> nativeModules = new ConcurrentHashMap<>();
    public final Map<String, ViewManager> viewManagers = new ConcurrentHashMap<>();
    /** What JS received, in order: {emitter name or view tag, event name, data}. */
    public final List<Object[]> jsEvents = new CopyOnWriteArrayList<>();
    private final Map<Integer, ViewManager> mViewTags = new ConcurrentHashMap<>();
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The JS module as native code calls it: device events reach JS as they are emitted, view
     * events only under a name that the view's manager exports.
     */
    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
                (proxy, method, args) -> {
                    if (args.length == 2) {
                        jsEvents.add(new Object[] {jsInterface.getSimpleName(), args[0], args[1]});
                    } else {
                        ViewManager manager = mViewTags.get(args[0]);
                        Map<?, ?> exported = manager == null ? null
                                : manager.getExportedCustomDirectEventTypeConstants();
                        if (exported != null && exported.containsKey(args[1])) {
                            jsEvents.add(args);
                        }
                    }
                    return null;
                });
    }

    /**
     * JS calling module.method(jsArgs). Numbers, strings, booleans, callbacks and promises pass;
     * React Native refuses a method with any other parameter type.
     */
    public Object callNativeMethod(String module, String method, Object... jsArgs) throws Exception {
        NativeModule nativeModule = nativeModules.get(module);
        for (Method candidate : nativeModule.getClass().getMethods()) {
            if (!candidate.getName().equals(method) || !candidate.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = candidate.getParameterTypes();
            if (types.length != jsArgs.length) {
                throw new IllegalArgumentException(module + "." + method + " got " + jsArgs.length
                        + " arguments, expected " + types.length);
            }
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = fromJS(types[i], jsArgs[i]);
            }
            return candidate.invoke(nativeModule, args);
        }
        throw new NoSuchMethodException(module + "." + method);
    }

    private static Object fromJS(Class<?> type, Object value) {
        if (type == int.class) {
            return ((Number) value).intValue();
        }
        if (type == double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == boolean.class || type == String.class || type == Callback.class || type == Promise.class) {
            return value;
        }
        throw new IllegalArgumentException("Got unknown argument class: " + type.getSimpleName());
    }

    /** JS rendering a view of the named manager under tag, in the current activity. */
    public View createView(String manager, int tag) {
        ViewManager viewManager = viewManagers.get(manager);
        View view = viewManager.createView(tag, new ThemedReactContext(this, mCurrentActivity));
        mViewTags.put(tag, viewManager);
        ((ViewGroup) mCurrentActivity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    /** JS setting a view's prop. */
    @SuppressWarnings("unchecked")
    public void setProp(View view, String prop, Object value) throws ReflectiveOperationException {
        mViewTags.get(view.getId()).updateProperty(view, prop, value);
    }
}
