/*
 * Category node parsed from the category list, plus a local selected flag that pickers toggle. The
 * server's checked value marks the categories a product already belongs to, and screens copy it
 * into selected before showing a picker. Sub-categories nest as the same type in childrens.
 */
package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类。show_type：-1 不展示，0 全天展示，1 自定义时间（settime）。
 */
public class ClassifyModel implements Serializable {
    private String cate_id;
    private String title;
    private String orderby;
    private String show_type;
    private SettingTimeModel settime;
    /**
     * 商品是否属于这个分类，"1" 是。
     */
    private String checked;
    /**
     * 列表里是否勾选（本地状态）。
     */
    private boolean selected;
    /**
     * 子分类。
     */
    private List<ClassifyModel> childrens;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getShow_type() {
        return show_type;
    }

    public SettingTimeModel getSettime() {
        return settime;
    }

    public List<ClassifyModel> getChildrens() {
        return childrens;
    }

    /**
     * Only the string "1" counts; null or any other value gives false.
     */
    public boolean isChecked() {
        return "1".equals(checked);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 展示设置的文字。
     */
    public String getDispalySettingStr() {
        // Only "1" together with a settime shows a range: stime "10:00" and ltime "14:00" give
        // "10:00-14:00". "1" without a settime, and any other value including null, fall through
        // to all day.
        if ("-1".equals(show_type)) {
            return "不展示";
        }
        if ("1".equals(show_type) && settime != null) {
            return settime.getStime() + "-" + settime.getLtime();
        }
        return "全天展示";
    }
}
