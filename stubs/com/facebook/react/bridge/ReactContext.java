// Stand-in for React Native's ReactContext: the app context that the bridge shares with its modules,
// with the current activity, lifecycle listeners and the JS modules. Events emitted to JS are kept
// in order in emittedEvents, where the host reads them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    public final List<Object[]> emittedEvents = new CopyOnWriteArrayList<>();
    private final List<LifecycleEventListener> lifecycleListeners = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        lifecycleListeners.add(listener);
    }

    /** Called by the host when its activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("No JS module " + jsInterface.getName());
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
        return (T) emitter;
    }
}
