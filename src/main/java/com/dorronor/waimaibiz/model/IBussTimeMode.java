/*
 * The result comes back through the listener, not as a return value.
 */
package com.dorronor.waimaibiz.model;

/**
 * Loads the business-time settings.
 */
public interface IBussTimeMode {
    void loadBussTime(BussTimeOnLoadListener listener);

    interface BussTimeOnLoadListener {
        void onComplete(BussTimeMode bussTimeMode);
    }
}
