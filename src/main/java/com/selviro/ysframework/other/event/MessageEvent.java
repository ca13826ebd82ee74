/*
 * Carries an event code and a payload from an EventBus poster to its subscribers. Both fields are
 * public and mutable.
 */
package com.selviro.ysframework.other.event;

/**
 * EventBus 消息：type 为事件码，data 为附带数据（可为 null）
 */
public class MessageEvent {

    public int type;

    public Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
