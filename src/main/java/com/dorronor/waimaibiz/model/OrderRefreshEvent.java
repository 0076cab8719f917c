/*
 * Carries a message and an order type number for a list-refresh event; the type is the only field
 * that can change after construction, through setType.
 */
package com.dorronor.waimaibiz.model;

/**
 * 刷新列表数据
 */
public class OrderRefreshEvent {
    private String mMsg;
    private int type;  //要刷新的订单类型

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public OrderRefreshEvent(String mMsg,int type) {
        this.mMsg = mMsg;
        this.type = type;
    }

    public String getMsg() {
        return mMsg;
    }


    @Override
    public String toString() {
        return "OrderRefreshEvent{" +
                "mMsg='" + mMsg + '\'' +
                ", type=" + type +
                '}';
    }
}
