/*
 * Keeps one shared subscriber list under the instance lock. register adds to it, while release and
 * clear remove entries. post and handleBackPressed copy the list under the lock and call
 * subscribers outside it, so a callback may register or clear without breaking the loop. Events
 * reach subscribers in registration order.
 */
package com.cyberia.selftravel.app;

import android.app.Activity;

import com.cyberia.selftravel.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Events between screens. A registered object gets each posted event through its public
 * one-argument method onEvent whose parameter type fits the event. Registered objects that are
 * a BackPressHandler are asked first when back is pressed.
 */
public class AppEventBus {

    public interface BackPressHandler {
        /** Returns true when the back press was handled. */
        boolean onBackPressed();
    }

    private static final AppEventBus INSTANCE = new AppEventBus();

    private final List<Object> subscribers = new ArrayList<Object>();

    private AppEventBus() {
    }

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        // Null is ignored, and contains uses equals, so registering the same object twice still
        // gives one delivery per event.
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /** Drops the registered screens that are finishing or gone. */
    public synchronized void release() {
        // Walking from the end means removing index i does not shift the entries still to be
        // checked.
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            Object subscriber = subscribers.get(i);
            if (subscriber instanceof Activity) {
                Activity activity = (Activity) subscriber;
                // An activity being recreated for a configuration change is dropped too, so its
                // new instance has to register again.
                if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
                    subscribers.remove(i);
                }
            }
        }
    }

    public synchronized void clear() {
        subscribers.clear();
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            // getMethods lists public methods only, inherited ones included. Every matching
            // overload is invoked, so onEvent(Object) and onEvent(String) both run for a String
            // event.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if ("onEvent".equals(method.getName()) && types.length == 1 && types[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        // A failure is logged and delivery goes on to the remaining methods and
                        // subscribers. For InvocationTargetException the handler's own exception
                        // is logged.
                        Logger.error(e, "Cannot deliver %s", event);
                    } catch (InvocationTargetException e) {
                        Logger.error(e.getCause(), "Error delivering %s", event);
                    }
                }
            }
        }
    }

    public boolean handleBackPressed() {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<Object>(subscribers);
        }
        // Starts at the newest registration, so the handler registered last answers first. The
        // first one returning true ends the search.
        for (int i = targets.size() - 1; i >= 0; i--) {
            Object subscriber = targets.get(i);
            if (subscriber instanceof BackPressHandler && ((BackPressHandler) subscriber).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
