/*
 * Holds data.items for list replies; items is null when the reply has none.
 */
package com.biz.httputils.mode;

import java.util.List;

/**
 * 列表数据：data.items。
 */
public class BaseDataModel<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
