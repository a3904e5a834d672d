// Stand-in for React Native's ViewManager: makes a kind of native view and sets its props.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** The direct events the view sends to JS; null for none. */
    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public T createView(int tag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(tag);
        return view;
    }

    public void updateProperty(T view, String prop, Object value) throws ReflectiveOperationException {
        for (Method method : getClass().getMethods()) {
            ReactProp reactProp = method.getAnnotation(ReactProp.class);
            if (reactProp != null && reactProp.name().equals(prop)) {
                method.invoke(this, view, value);
                return;
            }
        }
        throw new NoSuchMethodException(getName() + " has no prop " + prop);
    }
}
