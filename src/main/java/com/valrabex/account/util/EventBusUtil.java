package com.valrabex.account.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through the default EventBus.
 */
public class EventBusUtil {

    /**
     * A subscriber already registered is left as it is, so calling this twice is safe.
     */
    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
