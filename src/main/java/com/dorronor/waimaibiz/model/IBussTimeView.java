package com.dorronor.waimaibiz.model;

/**
 * Screen that shows the loaded business-time settings.
 */
public interface IBussTimeView {
    void showLoading();

    /**
     * Takes the loaded settings and fills the screen with them.
     */
    void showBussTime(BussTimeMode bussTimeMode);
}
