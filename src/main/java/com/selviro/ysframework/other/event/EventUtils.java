/*
 * Wraps a type code and optional data in a MessageEvent and posts it on the default EventBus, so
 * every subscriber registered there receives it.
 */
package com.selviro.ysframework.other.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送 {@link MessageEvent}
 */
public final class EventUtils {

    private EventUtils() {
    }

    public static void post(int type) {
        post(type, null);
    }

    public static void post(int type, Object data) {
        EventBus.getDefault().post(new MessageEvent(type, data));
    }
}
