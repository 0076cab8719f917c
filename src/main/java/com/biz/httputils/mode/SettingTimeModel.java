/*
 * Read-only start and end of a category's custom time; getDispalySettingStr joins them with "-".
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 分类的自定义展示时间，"HH:mm"。
 */
public class SettingTimeModel implements Serializable {
    private String stime;
    private String ltime;

    public String getStime() {
        return stime;
    }

    public String getLtime() {
        return ltime;
    }
}
