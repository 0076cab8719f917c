/*
 * Stand-in for TieBean of the DialogUI library (com.dou361.dialogui), which no package registry serves: the text
 * of one choice in a sheet dialog. Own code written from the app's callers.
 */
package com.dou361.dialogui.bean;

public class TieBean {

    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
