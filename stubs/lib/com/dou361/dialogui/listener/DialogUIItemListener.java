/*
 * Stand-in for DialogUIItemListener of the DialogUI library (com.dou361.dialogui), which no package registry
 * serves: hears which choice of a sheet dialog was tapped, or its bottom button. Own code written from the app's
 * callers.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public abstract void onBottomBtnClick();
}
