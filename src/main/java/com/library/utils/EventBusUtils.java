/*
 * Thin helpers over the default EventBus: posting, guarded register and unregister, and removing a
 * sticky event together with every subscription for its type.
 */
package com.library.utils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

public class EventBusUtils {




    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the isRegistered check lets
     * this be called repeatedly.
     */
    public static void registerIfNotRegistered(Object subscriber) {
        if(!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterIfRegistered(Object subscriber) {
        if(EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


    /**
     * 移除粘性事件
     */
    public static void removeStickyEvent(Class<?> eventType) {
        EventBus eventBus = EventBus.getDefault();
        eventBus.removeStickyEvent(eventType);
        Class<?> eventBusClass = eventBus.getClass();
        try {
            // Reflection reads the subscriptionsByEventType map inside EventBus and drops the
            // entry for eventType, so no subscriber is called for that type until one registers
            // again; clearCaches then resets the static event-type lookup cache.
            Field subscriptionsByEventType = eventBusClass.getDeclaredField("subscriptionsByEventType");
            subscriptionsByEventType.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Class<?>, Object> eventTypeClassMap = (Map<Class<?>, Object>) subscriptionsByEventType.get(eventBus);
            eventTypeClassMap.remove(eventType);
            EventBus.clearCaches();
        } catch (Exception e){
            e.printStackTrace();
            new StringBuilder().append("removeStickyEvent: ").append(e.toString());
        }
    }
}
