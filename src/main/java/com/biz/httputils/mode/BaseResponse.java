/*
 * Read-only wrapper filled by Gson. getData returns null when the reply has no data; error and
 * message hold the same fields as in BizResponse.
 */
package com.biz.httputils.mode;

/**
 * 泛型接口回复，data 的类型由 T 决定。
 */
public class BaseResponse<T> {
    private String error;
    private String message;
    private T data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
