/*
 * Start and end strings of one delivery slot.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/**
 * 配送时间段，"HH:mm"。
 */
public class PeiTime implements Serializable {
    public String stime;
    public String ltime;
}
