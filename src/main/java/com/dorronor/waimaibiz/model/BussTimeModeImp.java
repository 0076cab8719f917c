/*
 * Requests the settings with an empty body and hands the parsed data to the caller's listener.
 */
package com.dorronor.waimaibiz.model;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;

/**
 * Reads the settings from Api.API_GET_BUSINESS. Only a reply that carries data reaches the
 * listener.
 */
public class BussTimeModeImp implements IBussTimeMode {

    @Override
    public void loadBussTime(final BussTimeOnLoadListener listener) {
        HttpRequestUtil.httpRequestWithGenericity(Api.API_GET_BUSINESS, "", new HttpRequestCallbackWithGenericity<BaseResponse<BussTimeMode>>() {
            @Override
            public void onSuccess(BaseResponse<BussTimeMode> response) {
                // Lets the base callback do its own success handling before the listener is
                // called.
                super.onSuccess(response);
                // The shown code never calls the listener on a failed request either, so a caller
                // waiting on onComplete gets no signal in either case.
                if (response.getData() != null) {
                    listener.onComplete(response.getData());
                }
            }
        });
    }
}
