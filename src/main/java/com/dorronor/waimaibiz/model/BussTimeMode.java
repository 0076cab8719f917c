/*
 * Holds the business-time settings as parsed from the server reply. It has no setters or
 * constructor, so each field keeps whatever the parser set and stays null when the reply lacks
 * that key.
 */
package com.dorronor.waimaibiz.model;

import java.util.List;

/**
 * Business-time settings from biz/shop/shop/get_business. pstime_type "0" means custom delivery
 * periods and "1" business hours; week_str and ps_str end with a comma.
 */
public class BussTimeMode {
    private List<String> yy_weeks;
    private List<YyPeitimeBean> yy_peitime;
    private List<PsTimeBean> ps_time;
    private String pstime_type;
    private String yuyue_day;
    /**
     * Because of the trailing comma, String.split(",") drops the empty last piece, but code that
     * joins or shows the text as is must strip the comma itself.
     */
    private String week_str;
    /**
     * Has the same trailing comma as week_str, so the same care applies when cutting it up.
     */
    private String ps_str;

    public List<String> getYy_weeks() {
        return yy_weeks;
    }

    public List<YyPeitimeBean> getYy_peitime() {
        return yy_peitime;
    }

    public List<PsTimeBean> getPs_time() {
        return ps_time;
    }

    public String getPstime_type() {
        return pstime_type;
    }

    public String getYuyue_day() {
        return yuyue_day;
    }

    public String getWeek_str() {
        return week_str;
    }

    public String getPs_str() {
        return ps_str;
    }

    /**
     * stime/ltime are the shown texts, stime_time/ltime_time the values sent back.
     */
    public static class YyPeitimeBean {
        private String stime;
        private String ltime;
        private String stime_time;
        private String ltime_time;

        public String getStime() {
            return stime;
        }

        public String getLtime() {
            return ltime;
        }

        public String getStime_time() {
            return stime_time;
        }

        public String getLtime_time() {
            return ltime_time;
        }
    }

    /**
     * Adds nothing of its own: a ps_time row carries the same four fields as a YyPeitimeBean row,
     * so both lists share the getters.
     */
    public static class PsTimeBean extends YyPeitimeBean {
    }
}
