package com.dorronor.waimaibiz.model;

/**
 * Loads the business-time settings.
 */
public interface IBussTimeMode {
    void loadGirl(BussTimeOnLoadListener listener);

    interface BussTimeOnLoadListener {
        void onComplete(BussTimeMode bussTimeMode);
    }
}
