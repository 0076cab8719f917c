/*
 * Typed callback: subclasses fix T, which HttpRequestUtil reads to parse the reply.
 */
package com.biz.httputils.listener;

/**
 * 带泛型的请求回调：回复按匿名子类的类型参数 T 解析，在主线程调用。
 */
public abstract class HttpRequestCallbackWithGenericity<T> {

    public void onSuccess(T response) {
    }

    public void onFailure(int errorCode, String msg) {
    }
}
