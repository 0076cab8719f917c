/*
 * Price row whose key and val come from replies and have no setters; colorStr stays null until
 * setColorStr is called.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 价格说明的一行：key 名称，val 金额；colorStr 是显示颜色（本地设置）。
 */
public class PriceItemModel implements Serializable {
    private String key;
    private String val;
    private String colorStr;

    public String getKey() {
        return key;
    }

    public String getVal() {
        return val;
    }

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }
}
