/*
 * Read-only time option filled by Gson; with no setters, its values come only from replies.
 */
package com.biz.httputils.mode;

/**
 * 可选时间：time 是提交的值，strtime 是显示的文字。
 */
public class GetTimeModel {
    private String time;
    private String strtime;

    public String getTime() {
        return time;
    }

    public String getStrtime() {
        return strtime;
    }
}
