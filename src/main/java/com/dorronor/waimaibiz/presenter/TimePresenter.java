/*
 * Asks the business-hours model to load and passes the result to the view: fetch first calls
 * showLoading on the view, then gives the model a listener whose onComplete hands the loaded
 * BussTimeMode to showBussTime.
 */
package com.dorronor.waimaibiz.presenter;

import com.dorronor.waimaibiz.model.BussTimeMode;
import com.dorronor.waimaibiz.model.BussTimeModeImp;
import com.dorronor.waimaibiz.model.IBussTimeMode;
import com.dorronor.waimaibiz.model.IBussTimeView;

public class TimePresenter {
    IBussTimeView mBussTimeView;
    IBussTimeMode mBussTimeModel = new BussTimeModeImp();

    public TimePresenter(IBussTimeView view) {
        this.mBussTimeView = view;
    }


    public void fetch() {
        mBussTimeView.showLoading();
        if (mBussTimeModel != null) {
            mBussTimeModel.loadBussTime(new IBussTimeMode.BussTimeOnLoadListener() {
                @Override
                public void onComplete(BussTimeMode bussTimeMode) {
                    mBussTimeView.showBussTime(bussTimeMode);
                }
            });
        }
    }
}
