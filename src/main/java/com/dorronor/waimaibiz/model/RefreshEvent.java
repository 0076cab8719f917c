/*
 * Immutable: the message is set once in the constructor and then only read.
 */
package com.dorronor.waimaibiz.model;

/**
 * 刷新事件：mMsg 说明哪个页面需要刷新
 */
public class RefreshEvent {
    private String mMsg;

    public RefreshEvent(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getMsg() {
        return mMsg;
    }
}
